/*
 * Carries the configuration for a start-page component tied to one issue id, mapped to and from
 * snake_case keys through kotlinx.serialization.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates missing keys: titles becomes an empty list,
 * the strings become null, and showIssueDownloadButton becomes false. Each colour is paired: the
 * light value uses the unprefixed key, such as "background_color", and the dark value adds
 * "dark_".
 */
@Serializable
data class SingleIssueStartPageComponentParams(
    val titles: List<Int> = emptyList(),
    @SerialName("issue_id")
    val issueId: String? = null,
    val header: String? = null,
    @SerialName("subheader")
    val subHeader: String? = null,
    @SerialName("background_color")
    val lightBackgroundColor: String? = null,
    @SerialName("dark_background_color")
    val darkBackgroundColor: String? = null,
    @SerialName("header_text_color")
    val lightHeaderTextColor: String? = null,
    @SerialName("dark_header_text_color")
    val darkHeaderTextColor: String? = null,
    @SerialName("subheader_text_color")
    val lightSubheaderTextColor: String? = null,
    @SerialName("dark_subheader_text_color")
    val darkSubheaderTextColor: String? = null,
    @SerialName("body_text_color")
    val lightBodyTextColor: String? = null,
    @SerialName("dark_body_text_color")
    val darkBodyTextColor: String? = null,
    @SerialName("button_color")
    val lightButtonColor: String? = null,
    @SerialName("dark_button_color")
    val darkButtonColor: String? = null,
    @SerialName("show_issue_download_button")
    val showIssueDownloadButton: Boolean = false
)
