/*
 * Holds the settings of a carousel start-page component: texts, title ids, issue-selection
 * numbers, light/dark colour pairs and per-title parts/inserts flags. Instances come from the
 * constructor defaults or from fromMap, which reads a loosely typed key-value map with snake_case
 * keys. sizeEnum turns the size string into a CarouselSize. showPartsForTitle and
 * showInsertsForTitle combine the global flags with the per-title sets.
 */
package se.synenia.prenly.domain.model.startpage

import se.synenia.prenly.domain.model.color.DualColor
import unnamed.SerializerAnnotation

/**
 * Building this with no arguments gives empty texts, no titles, false flags, zero counts, default
 * colours and size "medium".
 */
data class CarouselStartPageComponentParams(
    val header: String? = null,
    val description: String? = null,
    val cellHeader: String? = null,
    val cellSubheader: String? = null,
    val titles: List<Int> = emptyList(),
    val useUserPreferredTitle: Boolean = false,
    val showPartsForUserPreferredTitle: Boolean = false,
    val showInsertsForUserPreferredTitle: Boolean = false,
    @JvmField @SerializerAnnotation val startIndex: Int = 0,
    @SerializerAnnotation val issueLimit: Int = 0,
    val numberOfDays: Int = 0,
    val startDay: Int = 0,
    val issueFilters: List<IssueFilter>? = null,
    val backgroundColor: DualColor = DualColor(),
    val cellBackgroundColor: DualColor = DualColor(),
    val headerTextColor: DualColor = DualColor(),
    val descriptionTextColor: DualColor = DualColor(),
    val cellTextColor: DualColor = DualColor(),
    val cellHeaderTextColor: DualColor = DualColor(),
    val cellSubheaderTextColor: DualColor = DualColor(),
    val size: String? = "medium",
    val showPartsForTitles: Set<Int>? = null,
    val showInsertsForTitles: Set<Int>? = null,
    val useFavoriteTitles: Boolean = false,
    val showPartsForFavoriteTitles: Boolean = false,
    val showInsertsForFavoriteTitles: Boolean = false,
    val showIssueDownloadButton: Boolean = false,
    val countIssuesPerTitle: Boolean = false,
) {

    /**
     * Only the exact lowercase strings "small", "medium" and "large" match, so any other value,
     * including null or "Large", yields xlarge.
     */
    val sizeEnum: CarouselSize get() {
        return when (size) {
            "small" -> CarouselSize.small
            "medium" -> CarouselSize.medium
            "large" -> CarouselSize.large
            else -> CarouselSize.xlarge
        }
    }

    /**
     * Either global inserts flag makes this true for every titleId; otherwise only ids in
     * showInsertsForTitles count. A null set gives false. Example: set {3} with both flags false
     * gives true for 3 and false for 5.
     */
    fun showInsertsForTitle(titleId: Int): Boolean {
        return showInsertsForUserPreferredTitle || showInsertsForFavoriteTitles || showInsertsForTitles?.contains(titleId) == true
    }

    /**
     * Same rule as showInsertsForTitle, but for parts: either global parts flag wins, otherwise
     * the id must be in showPartsForTitles.
     */
    fun showPartsForTitle(titleId: Int): Boolean {
        return showPartsForUserPreferredTitle || showPartsForFavoriteTitles || showPartsForTitles?.contains(titleId) == true
    }

    companion object {
        /**
         * A null map returns pure constructor defaults and ignores the size argument, so size
         * stays "medium".
         */
        fun fromMap(map: Map<String, Any?>?, size: String? = null) : CarouselStartPageComponentParams {
            if (map == null) return CarouselStartPageComponentParams()

            // Text fields use a hard cast, so a present non-String value throws
            // ClassCastException. Note that the keys issue_header and issue_subheader feed
            // cellHeader and cellSubheader.
            val header = map["header"] as String?
            val description = map["description"] as String?
            val cellHeader = map["issue_header"] as String?
            val cellSubheader = map["issue_subheader"] as String?
            val titles = map["titles"] as? List<Int> ?: emptyList()
            // A missing or non-list value becomes an empty set rather than the constructor's null;
            // both make the show methods fall back to the global flags.
            val showInsertsForTitlesList = map["show_inserts_for_titles"] as? List<Int>
            val showInsertsForTitles = showInsertsForTitlesList?.toSet() ?: emptySet()
            val showPartsForTitlesList = map["show_parts_for_titles"] as? List<Int>
            val showPartsForTitles = showPartsForTitlesList?.toSet() ?: emptySet()
            // Booleans and ints use safe casts, so a missing or wrongly typed value falls back to
            // false or 0. For example, "start_index": "2" as a string gives 0.
            val useUserPreferredTitle = (map["use_user_preferred_title"] as? Boolean) ?: false
            val showPartsForUserPreferredTitle = (map["show_parts_for_user_preferred_title"] as? Boolean) ?: false
            val showInsertsForUserPreferredTitle = (map["show_inserts_for_user_preferred_title"] as? Boolean) ?: false
            val startIndex = (map["start_index"] as? Int) ?: 0
            // issueLimit is read from the key "limit", not "issue_limit".
            val issueLimit = (map["limit"] as? Int) ?: 0
            val numberOfDays = (map["number_of_days"] as? Int) ?: 0
            val startDay = (map["start_day"] as? Int) ?: 0
            // Each colour pair reads a light key and the same key with a "__dark" suffix, both by
            // hard String cast.
            val backgroundColor = DualColor(lightColor = map["background_color"] as String?, darkColor = map["background_color__dark"] as String?)
            val cellBackgroundColor = DualColor(lightColor = map["cell_background_color"] as String?, darkColor = map["cell_background_color__dark"] as String?)
            val headerTextColor = DualColor(lightColor = map["header_text_color"] as String?, darkColor = map["header_text_color__dark"] as String?)
            val descriptionTextColor = DualColor(lightColor = map["description_text_color"] as String?, darkColor = map["description_text_color__dark"] as String?)
            val cellTextColor = DualColor(lightColor = map["cell_text_color"] as String?, darkColor = map["cell_text_color__dark"] as String?)
            val cellHeaderTextColor = DualColor(lightColor = map["cell_header_text_color"] as String?, darkColor = map["cell_header_text_color__dark"] as String?)
            val cellSubheaderTextColor = DualColor(lightColor = map["cell_subheader_text_color"] as String?, darkColor = map["cell_subheader_text_color__dark"] as String?)
            // An explicit size argument overrides the map. If both are null, size becomes null and
            // sizeEnum returns xlarge, not the constructor's "medium".
            val resultSize = size ?: map["size"] as String?
            val showPartsForFavoriteTitles = (map["show_parts_for_favorite_titles"] as? Boolean) ?: false
            val showInsertsForFavoriteTitles = (map["show_inserts_for_favorite_titles"] as? Boolean) ?: false
            val useFavoriteTitles = (map["use_favorite_titles"] as? Boolean) ?: false
            val showIssueDownloadButton = (map["show_issue_download_button"] as? Boolean) ?: false
            val countIssuesPerTitle = (map["count_issues_per_title"] as? Boolean) ?: false
            // issueFilters is not read from the map, so it keeps its null default.
            return CarouselStartPageComponentParams(
                header = header,
                description = description,
                titles = titles,
                cellHeader = cellHeader,
                cellSubheader = cellSubheader,
                useUserPreferredTitle = useUserPreferredTitle,
                showPartsForUserPreferredTitle = showPartsForUserPreferredTitle,
                showInsertsForUserPreferredTitle = showInsertsForUserPreferredTitle,
                startIndex = startIndex,
                issueLimit = issueLimit,
                numberOfDays = numberOfDays,
                startDay = startDay,
                backgroundColor = backgroundColor,
                cellBackgroundColor = cellBackgroundColor,
                headerTextColor = headerTextColor,
                descriptionTextColor = descriptionTextColor,
                cellTextColor = cellTextColor,
                cellHeaderTextColor = cellHeaderTextColor,
                cellSubheaderTextColor = cellSubheaderTextColor,
                size = resultSize,
                showPartsForTitles = showPartsForTitles,
                showInsertsForTitles = showInsertsForTitles,
                useFavoriteTitles = useFavoriteTitles,
                showPartsForFavoriteTitles = showPartsForFavoriteTitles,
                showInsertsForFavoriteTitles = showInsertsForFavoriteTitles,
                showIssueDownloadButton = showIssueDownloadButton,
                countIssuesPerTitle = countIssuesPerTitle
            )
        }
    }
}
