/*
 * Renders a design-time preview of PodcastComponent with sample data. A header and description go
 * into PodcastStartPageComponentParams, and a mapped list of generated PodcastEpisodeItem values
 * goes alongside them into PodcastComponentState. That state is the only input to
 * PodcastComponent. Every id field gets its own IdGenerator.next() call, so the ids within one
 * item are not shared.
 */
package se.synenia.media.reader.widget.startpage.podcast.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import org.joda.time.LocalDate
import se.synenia.media.reader.widget.startpage.ArticleItemData
import se.synenia.media.reader.widget.startpage.podcast.entity.PodcastEpisodeItem
import se.synenia.media.reader.widget.startpage.podcast.state.PodcastComponentState
import se.synenia.prenly.domain.model.Audio
import se.synenia.prenly.domain.model.PodcastEpisode
import se.synenia.prenly.domain.model.startpage.PodcastStartPageComponentParams
import unnamed.IdGenerator
import kotlin.time.Duration.Companion.hours

@Composable
@Preview
internal fun previewPodcastComponent() {

    val params = PodcastStartPageComponentParams(
        header = "Header",
        description = "Podcast component description",
    )

    // The range 0..10 is inclusive, so eleven episodes are built. Only even indices set
    // isAvailable. For example, index 4 marks the episode as listened and shows the purchase link
    // and advertising, while index 3 turns all three off. The audio statuses stay Available for
    // every item either way.
    val items = (0..10).map { index ->
        val isAvailable = index % 2 == 0
        PodcastEpisodeItem(
            id = IdGenerator.next().toString(),
            articleId = IdGenerator.next().toString(),
            issueId = IdGenerator.next().toString(),
            podcastTitle = "Podcast title $index",
            podcastThumbnail = null,
            podcastPublishDate = LocalDate.now(),
            podcastDuration = 5.hours,
            title = "Title $index",
            publishDate = LocalDate.now(),
            description = "Description $index",
            audioStatus = ArticleItemData.AudioStatus.Available,
            audioQueueStatus = ArticleItemData.AudioQueueStatus.Available,
            podcastListened = isAvailable,
            progress = null,
            thumbnail = null,
            episode = PodcastEpisode(
                id = IdGenerator.next().toString(),
                articleId = IdGenerator.next().toString(),
                title = "Title $index",
                description = "Description $index",
                descriptionHtml = "DescriptionHtml $index",
                thumbnailUrl = null,
                episodeId = 1,
                timestamp = LocalDate.now(),
                audio = Audio(
                    bitrate = 100,
                    size = 5000L,
                ),
                link = null,
                displayPurchaseLink = isAvailable,
                displayAdvertising = isAvailable,
            ),
            isSaved = false,
        )
    }

    PodcastComponent(
        state = PodcastComponentState(
            params = params,
            episodes = items,
        ),
    )
}
