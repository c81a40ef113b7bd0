/*
 * Describes a publication as the backend sends it, read by kotlinx.serialization with snake_case
 * keys mapped through SerialName. Every property has a default, so a missing key yields 0, false,
 * null or an all-false TitleSharing instead of a decoding error. The two computed properties only
 * read the nested sharing settings.
 */
package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A publication (newspaper, magazine) whose issues the app shows. */
@Serializable
data class Title(
    val id: Int = 0,
    val name: String? = null,
    val locale: String? = null,
    @SerialName("default_template_id") val defaultTemplateId: Int? = null,
    val type: String? = null,
    val slug: String? = null,
    val description: String? = null,
    val sortorder: Int = 0,
    @SerialName("is_user_searchable") val isUserSearchable: Boolean = false,
    @SerialName("is_preselected_in_archive") val isPreselectedInArchive: Boolean = false,
    @SerialName("is_preselected_in_automatic_downloads") val isPreselectedInAutomaticDownloads: Boolean = false,
    @SerialName("is_visible_in_archive") val isVisibleInArchive: Boolean = false,
    @SerialName("is_user_preferred_option") val isUserPreferredOption: Boolean = false,
    @SerialName("is_visible_in_automatic_downloads") val isVisibleInAutomaticDownloads: Boolean = false,
    @SerialName("is_enabled_in_title_pages") val isEnabledInTitlePages: Boolean = false,
    @SerialName("relative_path") val relativePath: String? = null,
    val thumbnail: Media? = null,
    val logo: Media? = null,
    val sharing: TitleSharing = TitleSharing(),
) : java.io.Serializable {
    /**
     * False when the title arrived without sharing settings, since the default TitleSharing
     * disables both kinds.
     */
    val isArticleSharingAllowed: Boolean
        get() = sharing.articleSharingEnabled

    /**
     * Read from the same sharing settings as article sharing, but from its own flag.
     */
    val isSpreadSharingAllowed: Boolean
        get() = sharing.spreadSharingEnabled
}
