/*
 * Lists two publish-date sort orders, each with its string value.
 */
package se.synenia.prenly.domain.model.startpage

enum class SortOrderType(val value: String) {
    PUBLISH_DATE_DESC("publish_date_desc"),
    PUBLISH_DATE_ASC("publish_date_asc")
}
