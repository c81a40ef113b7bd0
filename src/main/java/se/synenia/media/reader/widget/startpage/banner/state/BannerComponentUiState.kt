/*
 * Describes what a start-page banner shows: nothing, a loading state, or content with light and
 * optional dark image sets, a description and a clickable flag.
 */
package se.synenia.media.reader.widget.startpage.banner.state

sealed class BannerComponentUiState {
    data class Content(
        val lightImageSources: ImageSources,
        val darkImageSources: ImageSources?,
        val bannerContentDescription: ContentDescription,
        val clickable: Boolean,
    ) : BannerComponentUiState() {
        data class ContentDescription(val remoteDescription: String?, val fallbackResourceId: Int?)
    }

    data object Hidden : BannerComponentUiState()
    data object Loading : BannerComponentUiState()

    /**
     * Every source may be null, and fallback sits beside the four device and orientation slots.
     */
    data class ImageSources(
        val fallback: String?,
        val phonePortrait: String?,
        val phoneLandscape: String?,
        val tabletPortrait: String?,
        val tabletLandscape: String?,
    )
}
