/*
 * Holds a startpage banner for kotlinx serialization. The light image list is required, while dark
 * images, a target and alt text default to null when their keys are absent.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import se.synenia.storage.model.startpage.BannerImage

@Serializable
data class BannerParams(
    @SerialName(JSON_LIGHT_IMAGES)
    val lightImages: List<BannerImage>,
    @SerialName(JSON_DARK_IMAGES)
    val darkImages: List<BannerImage>? = null,
    @SerialName(JSON_TARGET)
    val target: BannerTarget? = null,
    @SerialName(JSON_IMAGE_ALT_TEXT)
    val altText: String? = null,
) {
    companion object {
        /**
         * The light list reads the plain images key, while the dark variant uses its own prefixed
         * key.
         */
        private const val JSON_LIGHT_IMAGES = "images"
        private const val JSON_DARK_IMAGES = "dark_images"
        private const val JSON_TARGET = "target"
        private const val JSON_IMAGE_ALT_TEXT = "image_alt_text"
    }
}
