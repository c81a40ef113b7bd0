/*
 * Immutable screen state that by default is not loading, shows the player and has no channels.
 */
package se.synenia.media.reader.screens.podcastbrowserpage

data class PodcastBrowserState(
    val loading: Boolean = false,
    val showMediaPlayer: Boolean = true,
    val podcastChannels: List<PodcastChannelItem> = emptyList()
)
