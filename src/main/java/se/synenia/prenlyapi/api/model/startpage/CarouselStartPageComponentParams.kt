package se.synenia.prenlyapi.api.model.startpage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Parameters of the carousel-like components; each dark colour uses the light key plus "__dark". */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CarouselStartPageComponentParams(
    @JvmField @JsonProperty("header") val header: String? = null,
    @JvmField @JsonProperty("description") val description: String? = null,
    @JvmField @JsonProperty("issue_header") val cellHeader: String? = null,
    @JvmField @JsonProperty("issue_subheader") val cellSubheader: String? = null,
    @JvmField @JsonProperty("titles") val titles: List<Int> = emptyList(),
    @JvmField @JsonProperty("use_user_preferred_title") val useUserPreferredTitle: Boolean = false,
    @JvmField @JsonProperty("show_parts_for_user_preferred_title") val showPartsForUserPreferredTitle: Boolean = false,
    @JvmField @JsonProperty("show_inserts_for_user_preferred_title") val showInsertsForUserPreferredTitle: Boolean = false,
    @JvmField @JsonProperty("start_index") val startIndex: Int = 0,
    @JvmField @JsonProperty("limit") val issueLimit: Int = 0,
    @JvmField @JsonProperty("number_of_days") val numberOfDays: Int = 0,
    @JvmField @JsonProperty("start_day") val startDay: Int = 0,
    @JvmField @JsonProperty("issues") val issues: List<IssueFilter>? = null,
    @JvmField @JsonProperty("background_color") val lightBackgroundColor: String? = null,
    @JvmField @JsonProperty("background_color__dark") val darkBackgroundColor: String? = null,
    @JvmField @JsonProperty("cell_background_color") val lightCellBackgroundColor: String? = null,
    @JvmField @JsonProperty("cell_background_color__dark") val darkCellBackgroundColor: String? = null,
    @JvmField @JsonProperty("header_text_color") val lightHeaderTextColor: String? = null,
    @JvmField @JsonProperty("header_text_color__dark") val darkHeaderTextColor: String? = null,
    @JvmField @JsonProperty("description_text_color") val lightDescriptionTextColor: String? = null,
    @JvmField @JsonProperty("description_text_color__dark") val darkDescriptionTextColor: String? = null,
    @JvmField @JsonProperty("cell_text_color") val lightCellTextColor: String? = null,
    @JvmField @JsonProperty("cell_text_color__dark") val darkCellTextColor: String? = null,
    @JvmField @JsonProperty("cell_header_text_color") val lightCellHeaderTextColor: String? = null,
    @JvmField @JsonProperty("cell_header_text_color__dark") val darkCellHeaderTextColor: String? = null,
    @JvmField @JsonProperty("cell_subheader_text_color") val lightCellSubheaderTextColor: String? = null,
    @JvmField @JsonProperty("cell_subheader_text_color__dark") val darkCellSubheaderTextColor: String? = null,
    @JvmField @JsonProperty("size") val size: String? = "medium",
    @JvmField @JsonProperty("show_parts_for_titles") val showPartsForTitles: HashSet<Int>? = null,
    @JvmField @JsonProperty("show_inserts_for_titles") val showInsertsForTitles: HashSet<Int>? = null,
    @JvmField @JsonProperty("use_favorite_titles") val useFavoriteTitles: Boolean = false,
    @JvmField @JsonProperty("show_parts_for_favorite_titles") val showPartsForFavoriteTitles: Boolean = false,
    @JvmField @JsonProperty("show_inserts_for_favorite_titles") val showInsertsForFavoriteTitles: Boolean = false,
    @JvmField @JsonProperty("show_issue_download_button") val showIssueDownloadButton: Boolean = false,
    @JvmField @JsonProperty("count_issues_per_title") val countIssuesPerTitle: Boolean = false,
)
