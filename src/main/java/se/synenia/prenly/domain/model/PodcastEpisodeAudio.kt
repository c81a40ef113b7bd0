/*
 * Wraps a single audio URL for a podcast episode.
 */
package se.synenia.prenly.domain.model

data class PodcastEpisodeAudio(
    val audioUrl: String
)
