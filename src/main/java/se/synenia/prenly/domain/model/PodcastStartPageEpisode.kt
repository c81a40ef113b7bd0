package se.synenia.prenly.domain.model

import org.joda.time.LocalDate

/** A podcast episode as listed by a start page podcast component. */
data class PodcastStartPageEpisode(
    val slug: String,
    val guid: String,
    val channelSlug: String,
    val channelTitle: String,
    val coverImageUrl: String?,
    val title: String,
    val description: String,
    val category: String,
    val publishDate: LocalDate,
    val episodeNumber: Int?,
    val isPremium: Boolean,
    val showPremiumLabel: Boolean,
    val audio: Audio,
    val audioUrl: String?,
)
