/*
 * Supplies composable pieces for the podcast details screen. A preview builder fills a
 * PodcastDetailsState with three sample episodes and renders it through Content with no-op
 * callbacks. Small content functions supply the episodes header, the load-more button label and
 * the episode list header. None of them hold state; each reads string resources, Dimens or text
 * styles while composing.
 */
package se.synenia.media.reader.screens.podcastdetails.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import java.util.Locale
import kotlin.time.Duration.Companion.minutes
import org.joda.time.LocalDate
import se.synenia.media.reader.base.R
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsState
import se.synenia.media.reader.screens.podcastdetails.PodcastEpisodeItem
import unnamed.Dimens
import unnamed.StyledText
import unnamed.TextStyleKey
import unnamed.textStyleFor

// Sample content for previewing the podcast details screen
@Composable
private fun previewPodcastDetails() {
    // The sample episodes differ only in id, title, description, date and audio link, so rows can
    // be told apart. Because publicationDate uses LocalDate.now(), the publication date in the
    // preview changes with the day it runs.
    val items = listOf(
        PodcastEpisodeItem(
            id = "1",
            date = LocalDate(2021, 4, 16),
            duration = 19.minutes,
            title = "Episode 1",
            publicationDate = LocalDate.now(),
            description = "Description 1",
            showPremiumLabel = true,
            imageUrl = "https://via.placeholder.com/150",
            audioUrl = "https://www.soundhelix.com/examples/mp3/SoundHelix-Song-1.mp3",
        ),
        PodcastEpisodeItem(
            id = "2",
            date = LocalDate(2021, 4, 17),
            duration = 19.minutes,
            title = "Episode 2",
            publicationDate = LocalDate.now(),
            description = "Description 2",
            showPremiumLabel = true,
            imageUrl = "https://via.placeholder.com/150",
            audioUrl = "https://www.soundhelix.com/examples/mp3/SoundHelix-Song-2.mp3",
        ),
        PodcastEpisodeItem(
            id = "3",
            date = LocalDate(2021, 4, 18),
            duration = 19.minutes,
            title = "Episode 3",
            publicationDate = LocalDate.now(),
            description = "Description 3",
            showPremiumLabel = true,
            imageUrl = "https://via.placeholder.com/150",
            audioUrl = "https://www.soundhelix.com/examples/mp3/SoundHelix-Song-3.mp3",
        ),
    )
    // isPremiumPodcast is true and every episode sets showPremiumLabel, so the preview covers the
    // premium case at both podcast and episode level.
    val podcastDetailsState = PodcastDetailsState(
        podcastId = "1",
        podcastTitle = "Musikmakker",
        podcastOwner = "AVISEN / MUSIK",
        podcastDescription = "Her er din guide til sidste halvdel af sommerens festivaler: »På Tønder Festival er der altid gode koncerter, som du ikke vidste, at du godt ville høre«",
        isPremiumPodcast = true,
        episodes = items,
    )

    // The empty lambdas make every dispatched action and back press in the preview do nothing.
    Content(
        state = podcastDetailsState,
        dispatch = {},
        onServeBackButtonPress = {},
    )
}

@Composable
private fun episodesHeaderItem() {
    PodcastEpisodesHeader(Modifier.fillMaxWidth().padding(horizontal = Dimens.horizontalPadding))
}

@Composable
private fun RowScope.loadMoreButtonContent() {
    // The RowScope receiver matches the content slot of Material buttons.
    Text(text = stringResource(id = R.string.load_more))
}

@Composable
private fun ColumnScope.episodeListHeaderContent() {
    Column(modifier = Modifier.fillMaxWidth().padding(Dimens.cardContentPadding)) {
        // Upper-casing with Locale.ROOT makes the header text independent of the device language's
        // casing rules.
        StyledText(
            text = stringResource(R.string.episodes_list_header).uppercase(Locale.ROOT),
            style = textStyleFor(TextStyleKey.podcastDetailPageEpisodeListHeader),
            modifier = null,
        )
    }
}
