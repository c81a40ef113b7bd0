package se.synenia.media.reader.widget.startpage.podcast.entity

import org.joda.time.LocalDate
import se.synenia.media.reader.widget.startpage.ArticleItemData
import se.synenia.prenly.domain.model.PodcastStartPageEpisode

/** One episode cell of the podcast component, with its audio play and queue states. */
data class PodcastEpisodeItem(
    val slug: String,
    val guid: String,
    val podcastSlug: String,
    val podcastTitle: String,
    val podcastCoverImageUrl: String?,
    /** The episode's title. */
    val episode: String,
    val description: String,
    val publishDate: LocalDate,
    /** Length in seconds; 0 when unknown. */
    val durationSeconds: Int,
    val showPremiumLabel: Boolean,
    val audioUrl: String?,
    val audioStatus: ArticleItemData.AudioStatus = ArticleItemData.AudioStatus.NotAvailable,
    val audioQueueStatus: ArticleItemData.AudioQueueStatus = ArticleItemData.AudioQueueStatus.NotAvailable,
) {
    /** The image to show for the episode. */
    val artUri: String? get() = podcastCoverImageUrl

    /** The id its audio has in the player. */
    val audioItemId: String get() = "podcast:$podcastSlug:$slug"

    companion object {
        fun from(episode: PodcastStartPageEpisode) = PodcastEpisodeItem(
            slug = episode.slug,
            guid = episode.guid,
            podcastSlug = episode.channelSlug,
            podcastTitle = episode.channelTitle,
            podcastCoverImageUrl = episode.coverImageUrl,
            episode = episode.title,
            description = episode.description,
            publishDate = episode.publishDate,
            durationSeconds = episode.audio.duration,
            showPremiumLabel = episode.showPremiumLabel,
            audioUrl = episode.audioUrl,
        )
    }
}
