/*
 * Reads the settings of the single-issue start page component with Jackson: the titles and issue
 * id it points to, header and subheader texts, and paired light and dark colours for background,
 * texts and button. Each dark colour is read from the light key with "__dark" appended, so the
 * theme picks one value from each pair. Absent keys stay null and unknown keys are dropped.
 */
package se.synenia.prenlyapi.api.model.startpage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SingleIssueStartPageComponentParams(
    @JvmField @JsonProperty("titles") val titles: List<Int> = emptyList(),
    @JvmField @JsonProperty("issue_id") val issueId: String? = null,
    @JvmField @JsonProperty("header") val header: String? = null,
    @JvmField @JsonProperty("subheader") val subHeader: String? = null,
    @JvmField @JsonProperty("background_color") val lightBackgroundColor: String? = null,
    @JvmField @JsonProperty("background_color__dark") val darkBackgroundColor: String? = null,
    @JvmField @JsonProperty("header_text_color") val lightHeaderTextColor: String? = null,
    @JvmField @JsonProperty("header_text_color__dark") val darkHeaderTextColor: String? = null,
    @JvmField @JsonProperty("subheader_text_color") val lightSubheaderTextColor: String? = null,
    @JvmField @JsonProperty("subheader_text_color__dark") val darkSubheaderTextColor: String? = null,
    @JvmField @JsonProperty("body_text_color") val lightBodyTextColor: String? = null,
    @JvmField @JsonProperty("body_text_color__dark") val darkBodyTextColor: String? = null,
    @JvmField @JsonProperty("button_color") val lightButtonColor: String? = null,
    @JvmField @JsonProperty("button_color__dark") val darkButtonColor: String? = null,
    @JvmField @JsonProperty("show_issue_download_button") val showIssueDownloadButton: Boolean = false,
)
