/*
 * Reads a banner component's settings with Jackson: a light image list, an optional dark image
 * list, the tap target and alt text.
 */
package se.synenia.prenlyapi.api.model.startpage.banner

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import se.synenia.prenlyapi.api.model.startpage.BannerImage

/**
 * Without images the light list is empty, and without a target the banner gets BannerTargetEmpty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BannerParams(
    @JvmField @JsonProperty("images") val lightImages: List<BannerImage> = emptyList(),
    @JvmField @JsonProperty("images__dark") val darkImages: List<BannerImage>? = null,
    @JvmField @JsonProperty("target") val target: BannerTarget = BannerTargetEmpty(),
    @JvmField @JsonProperty("image_alt_text") val altText: String? = null,
)
