/*
 * Holds the settings for a single-issue start page component and builds them from a loosely typed
 * map, such as parsed JSON. fromMap reads snake_case keys and pairs each color key with its
 * "__dark" key into one DualColor.
 */
package se.synenia.prenly.domain.model.startpage

import se.synenia.prenly.domain.model.color.DualColor

/**
 * Every field has a default, so the no-argument constructor gives the empty state that fromMap
 * returns for a null map.
 */
data class SingleIssueStartPageComponentParams(
    val titles: List<Int> = emptyList(),
    val issueId: String? = null,
    val header: String? = null,
    val subHeader: String? = null,
    val backgroundColor: DualColor = DualColor(),
    val headerTextColor: DualColor = DualColor(),
    val subheaderTextColor: DualColor = DualColor(),
    val bodyTextColor: DualColor = DualColor(),
    val buttonColor: DualColor = DualColor(),
    val showIssueDownloadButton: Boolean = false,
) {

    companion object {
        /**
         * A null map yields all defaults. A non-null map must hold "titles", because the cast to a
         * non-null List fails on a missing key. Every other key may be absent and then reads as
         * null.
         */
        fun fromMap(map: Map<String, Any>?): SingleIssueStartPageComponentParams {
            // For example, "background_color" and "background_color__dark" become the first and
            // second arguments of one DualColor.
            return map?.let { m ->
                SingleIssueStartPageComponentParams(
                    titles = m["titles"] as List<Int>,
                    issueId = m["issue_id"] as String?,
                    header = m["header"] as String?,
                    subHeader = m["subheader"] as String?,
                    backgroundColor = DualColor(
                        m["background_color"] as String?,
                        m["background_color__dark"] as String?
                    ),
                    headerTextColor = DualColor(
                        m["header_text_color"] as String?,
                        m["header_text_color__dark"] as String?
                    ),
                    subheaderTextColor = DualColor(
                        m["subheader_text_color"] as String?,
                        m["subheader_text_color__dark"] as String?
                    ),
                    bodyTextColor = DualColor(
                        m["body_text_color"] as String?,
                        m["body_text_color__dark"] as String?
                    ),
                    buttonColor = DualColor(
                        m["button_color"] as String?,
                        m["button_color__dark"] as String?
                    ),
                )
            } ?: SingleIssueStartPageComponentParams()
        }
    }

}
