/*
 * Holds four nullable premium-label colors, text and background for light and dark themes, read
 * through kotlinx.serialization.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName keys fix the wire names, so renaming the Kotlin properties leaves them unchanged.
 */
@Serializable
data class PodcastConfiguration(
    @SerialName("premium_label_color")
    val lightPremiumLabelColor: String?,
    @SerialName("dark_premium_label_color")
    val darkPremiumLabelColor: String?,
    @SerialName("premium_label_background_color")
    val lightPremiumLabelBackgroundColor: String?,
    @SerialName("dark_premium_label_background_color")
    val darkPremiumLabelBackgroundColor: String?
)
