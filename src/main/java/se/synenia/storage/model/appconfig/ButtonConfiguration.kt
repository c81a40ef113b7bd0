/*
 * Holds button colours for light and dark themes as nullable strings; with no defaults, default
 * Json settings require each key, though its value may be null.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ButtonConfiguration(
    @SerialName("button_background_link_color") val lightBackgroundColor: String?,
    @SerialName("dark_button_background_link_color") val darkBackgroundColor: String?,
    @SerialName("button_text_color") val lightTextColor: String?,
    @SerialName("dark_button_text_color") val darkTextColor: String?,
)
