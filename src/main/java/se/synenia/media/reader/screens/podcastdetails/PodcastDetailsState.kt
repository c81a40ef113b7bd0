package se.synenia.media.reader.screens.podcastdetails

/** What the podcast details screen shows. */
data class PodcastDetailsState(
    val podcastId: String = "",
    val podcastTitle: String = "",
    val podcastOwner: String = "",
    val podcastDescription: String = "",
    val podcastCoverImageUrl: String? = null,
    val isPremiumPodcast: Boolean = false,
    val episodes: List<PodcastEpisodeItem> = emptyList(),
    val loading: Boolean = false,
    val canLoadMore: Boolean = false,
    val error: Throwable? = null,
)

/** What the user can do on the podcast details screen. */
sealed interface PodcastDetailsAction {
    /** Fetches the next page of episodes. */
    data object LoadMore : PodcastDetailsAction

    /** Fetches the podcast and its first episodes again, after a failure. */
    data object Retry : PodcastDetailsAction

    /** Opens the episode. */
    data class OpenEpisode(val episode: PodcastEpisodeItem) : PodcastDetailsAction
}
