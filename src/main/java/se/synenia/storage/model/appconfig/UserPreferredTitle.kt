/*
 * Stored title display preference: a missing display_type stays null, a missing show_title_name is
 * false, and only "list" or "grid" decode.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserPreferredTitle(
    @SerialName("display_type") val displayType: DisplayType? = null,
    @SerialName("show_title_name") val showTitleName: Boolean = false,
) {
    @Serializable
    enum class DisplayType {
        @SerialName("list")
        LIST,

        @SerialName("grid")
        GRID,
    }
}
