package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Parameters of the start page's latest-issue header; each dark colour uses the light key plus "__dark". */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LatestIssueParams(
    @JsonProperty("header") val header: String? = null,
    @JsonProperty("subheader") val subheader: String? = null,
    @JsonProperty("titles") val titles: List<Int> = emptyList(),
    @JsonProperty("issue_id") val issueId: String? = null,
    @JsonProperty("logotype") val logotype: String? = null,
    @JvmField @JsonProperty("background_color") val lightBackgroundColor: String? = null,
    @JvmField @JsonProperty("background_color__dark") val darkBackgroundColor: String? = null,
    @JvmField @JsonProperty("description_background_color") val lightDescriptionBackgroundColor: String? = null,
    @JvmField @JsonProperty("description_background_color__dark") val darkDescriptionBackgroundColor: String? = null,
    @JvmField @JsonProperty("primary_text_color") val lightPrimaryTextColor: String? = null,
    @JvmField @JsonProperty("primary_text_color__dark") val darkPrimaryTextColor: String? = null,
    @JvmField @JsonProperty("secondary_text_color") val lightSecondaryTextColor: String? = null,
    @JvmField @JsonProperty("secondary_text_color__dark") val darkSecondaryTextColor: String? = null,
    @JvmField @JsonProperty("button_background_color") val lightButtonBackgroundColor: String? = null,
    @JvmField @JsonProperty("button_background_color__dark") val darkButtonBackgroundColor: String? = null,
    @JvmField @JsonProperty("button_text_color") val lightButtonTextColor: String? = null,
    @JvmField @JsonProperty("button_text_color__dark") val darkButtonTextColor: String? = null,
    @JsonProperty("button_text") val buttonText: String? = null,
    @JvmField @JsonProperty("show_issue_download_button") val showIssueDownloadButton: Boolean = false,
)
