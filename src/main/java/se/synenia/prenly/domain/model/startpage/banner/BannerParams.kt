/*
 * Holds a banner's light and optional dark images, optional tap target and alt text.
 */
package se.synenia.prenly.domain.model.startpage.banner

import se.synenia.prenly.domain.model.startpage.BannerImage

data class BannerParams(
    val lightImages: List<BannerImage>,
    val darkImages: List<BannerImage>?,
    @JvmField val target: BannerTarget?,
    val altText: String?
)
