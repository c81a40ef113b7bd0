package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A stored banner image; deviceConfig is e.g. "phone-portrait", null for the fallback image. */
@Serializable
data class BannerImage(
    @SerialName("size_class") val sizeClass: String? = null,
    @SerialName("device_config") val deviceConfig: String? = null,
    val source: String? = null,
)
