/*
 * Holds the display data for one podcast episode as a single immutable value.
 */
package se.synenia.media.reader.screens.podcastdetails

import org.joda.time.LocalDate
import kotlin.time.Duration

/**
 * Only id, isPlaying and inPlaylist have defaults; imageUrl and audioUrl may be null.
 */
data class PodcastEpisodeItem(
    val id: String = "",
    val date: LocalDate,
    val duration: Duration,
    val title: String,
    val publicationDate: LocalDate,
    val description: String,
    val isPlaying: Boolean = false,
    val inPlaylist: Boolean = false,
    val showPremiumLabel: Boolean,
    val imageUrl: String?,
    val audioUrl: String?,
)
