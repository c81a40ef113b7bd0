/*
 * Actions a podcast start-page component dispatches: load episodes for a component id, or toggle
 * one episode's play or queue state.
 */
package se.synenia.media.reader.widget.startpage.podcast.state

import se.synenia.media.reader.widget.startpage.podcast.entity.PodcastEpisodeItem

sealed interface PodcastComponentAction {

    data class LoadEpisodes(val componentId: Int) : PodcastComponentAction

    data class ToggleEpisodePlayState(val episode: PodcastEpisodeItem) : PodcastComponentAction

    data class ToggleEpisodeQueueState(val episode: PodcastEpisodeItem) : PodcastComponentAction
}
