/*
 * Wraps the titles a titles request returns, each with its display flags, images and sharing
 * switches. Jackson reads the "titles" array into TitleTO objects and skips keys these classes do
 * not declare. A missing array gives an empty list. The element type is nullable, so a JSON null
 * inside the array becomes a null entry that callers must skip.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The titles this app may show; the preferred title, when one was asked for, comes first. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AvailableTitlesListResponseTO(@JsonProperty("titles") val titles: List<TitleTO?> = emptyList()) {

    /**
     * One title. id is its only field with no default. Every is_... flag defaults to false, so a
     * title whose response leaves one out reads as not visible, not preselected or not enabled in
     * that place. thumbnail and sharing fall back to empty objects rather than null, while logo
     * stays null when absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class TitleTO(
        @JsonProperty("id") val id: Int,
        @JsonProperty("name") val name: String? = null,
        @JsonProperty("locale") val locale: String? = null,
        @JsonProperty("default_template_id") val defaultTemplateId: Int? = null,
        @JsonProperty("type") val type: String? = null,
        @JsonProperty("slug") val slug: String? = null,
        @JsonProperty("description") val description: String? = null,
        @JsonProperty("sortorder") val sortorder: Int = 0,
        @JsonProperty("is_user_searchable") val isUserSearchable: Boolean = false,
        @JsonProperty("is_preselected_in_archive") val isPreselectedInArchive: Boolean = false,
        @JsonProperty("is_preselected_in_automatic_downloads") val isPreselectedInAutomaticDownloads: Boolean = false,
        @JsonProperty("is_visible_in_archive") val isVisibleInArchive: Boolean = false,
        @JsonProperty("is_user_preferred_option") val isUserPreferredOption: Boolean = false,
        @JsonProperty("is_visible_in_automatic_downloads") val isVisibleInAutomaticDownloads: Boolean = false,
        @JsonProperty("is_enabled_in_title_pages") val isEnabledInTitlePages: Boolean = false,
        @JsonProperty("relative_path") val relativePath: String? = null,
        @JsonProperty("thumbnail") val thumbnail: MediaTO = MediaTO(),
        @JsonProperty("logo") val logo: MediaTO? = null,
        @JsonProperty("sharing") val sharing: SharingTO = SharingTO(),
    )

    /**
     * Both switches default to false, so a title sent without a "sharing" object allows neither
     * article nor spread sharing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class SharingTO(
        @JsonProperty("article_sharing_enabled") val articleSharingEnabled: Boolean = false,
        @JsonProperty("spread_sharing_enabled") val spreadSharingEnabled: Boolean = false,
    )
}
