/*
 * Holds the immutable UI state of a podcast start-page component: its configuration params, the
 * loaded episodes and a flag for whether loading is in progress. Each color in the params is
 * resolved to a concrete ColorSpec when the state is constructed, so renderers can read finished
 * colors from colorParams.
 */
package se.synenia.media.reader.widget.startpage.podcast.state

import se.synenia.media.reader.widget.startpage.podcast.entity.PodcastEpisodeItem
import se.synenia.prenly.domain.model.startpage.PodcastStartPageComponentParams
import unnamed.ColorResources
import unnamed.ColorSpec
import unnamed.orDefault

/**
 * colorParams is declared in the class body, so it is left out of equals, hashCode, toString and
 * the copy parameters; copy still recomputes it, because copy calls the constructor.
 */
data class PodcastComponentState(
    val params: PodcastStartPageComponentParams = PodcastStartPageComponentParams(),

    val episodes: List<PodcastEpisodeItem> = emptyList(),

    val episodesLoading: Boolean = false,
) {

    // Colors from the component params, falling back to the theme defaults
    val colorParams = ColorParams(
        params.backgroundColor.orDefault(ColorResources.startPageComponentBackgroundDefault),
        params.headerTextColor.orDefault(ColorResources.startPageAudioPlayableComponentItemTextDefault),
        params.descriptionTextColor.orDefault(ColorResources.startPageAudioPlayableComponentItemTextDefault),

        params.playIconColor.orDefault(ColorResources.startPageAudioPlayableComponentItemButtonDefault),
        params.queueIconColor.orDefault(ColorResources.startPageAudioPlayableComponentItemButtonDefault),
        params.podcastEpisodeBackgroundColor.orDefault(ColorResources.startPageMultilineCellInfoViewBackgroundDefault),
        params.podcastImageBackgroundColor.orDefault(ColorResources.startPageMultilineCellInfoViewThumbnailImageViewBackgroundDefault),

        params.labelTextColor.orDefault(ColorResources.startPageAudioPlayableComponentItemTextDefault),
        params.episodeNameTextColor.orDefault(ColorResources.startPageAudioPlayableComponentItemTextDefault),
        params.podcastsLinkTextColor.orDefault(ColorResources.startPageComponentRightSideButtonTextDefault),
    )

    /**
     * Groups the resolved colors, several of which share a default; for example, header,
     * description, label and episode name text all fall back to the same item text color.
     */
    data class ColorParams(
        val backgroundColor: ColorSpec,
        val headerTextColor: ColorSpec,
        val descriptionTextColor: ColorSpec,
        val playIconColor: ColorSpec,
        val queueIconColor: ColorSpec,
        val podcastEpisodeBackgroundColor: ColorSpec,
        val podcastImageBackgroundColor: ColorSpec,

        val labelTextColor: ColorSpec,
        val episodeNameTextColor: ColorSpec,
        val podcastsLinkTextColor: ColorSpec,
    )
}
