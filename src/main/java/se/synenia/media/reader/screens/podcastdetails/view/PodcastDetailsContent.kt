/*
 * Draws the podcast details screen from a PodcastDetailsState in one LazyColumn: the podcast's
 * header text, a list heading, one clickable row per episode, and a footer. Every user action goes
 * back through dispatch as a PodcastDetailsAction. The system back press is routed to
 * onServeBackButtonPress.
 */
package se.synenia.media.reader.screens.podcastdetails.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import java.util.Locale
import se.synenia.media.reader.base.R
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsAction
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsState
import se.synenia.media.reader.screens.podcastdetails.PodcastEpisodeItem
import unnamed.Dimens
import unnamed.StyledText
import unnamed.TextStyleKey
import unnamed.textStyleFor

/** The podcast details screen: the podcast, then its episodes, with a button for more. */
@Composable
internal fun Content(
    state: PodcastDetailsState,
    dispatch: (PodcastDetailsAction) -> Unit,
    onServeBackButtonPress: () -> Unit,
) {
    // While this is composed, BackHandler takes the system back press and hands it to the caller
    // instead of the default back handling.
    BackHandler(onBack = onServeBackButtonPress)
    LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Column(modifier = Modifier.fillMaxWidth().padding(Dimens.horizontalPadding)) {
                Text(text = state.podcastTitle)
                // The owner and description lines are left out while empty, which they are until
                // the podcast has been fetched.
                if (state.podcastOwner.isNotEmpty()) Text(text = state.podcastOwner)
                if (state.podcastDescription.isNotEmpty()) Text(text = state.podcastDescription)
            }
        }
        item {
            PodcastEpisodesHeader(Modifier.fillMaxWidth().padding(horizontal = Dimens.horizontalPadding))
        }
        // Rows are keyed by episode id, so they keep their identity when pages are appended. Ids
        // must be unique within the list, since LazyColumn does not accept duplicate keys.
        items(state.episodes, key = { it.id }) { episode ->
            PodcastEpisodeRow(episode, onClick = { dispatch(PodcastDetailsAction.OpenEpisode(episode)) })
        }
        item {
            Box(modifier = Modifier.fillMaxWidth().padding(Dimens.cardContentPadding), contentAlignment = Alignment.Center) {
                // The footer shows at most one thing, in this priority: a spinner while loading,
                // retry after an error, load-more while more pages may exist, otherwise nothing.
                // With both an error and canLoadMore set, only retry shows.
                when {
                    state.loading -> CircularProgressIndicator()
                    state.error != null -> Button(onClick = { dispatch(PodcastDetailsAction.Retry) }) {
                        Text(text = stringResource(R.string.connection_error_instructions_retry))
                    }
                    state.canLoadMore -> Button(onClick = { dispatch(PodcastDetailsAction.LoadMore) }) {
                        Text(text = stringResource(id = R.string.load_more))
                    }
                }
            }
        }
    }
}

/** The heading above the episode list. */
@Composable
internal fun PodcastEpisodesHeader(modifier: Modifier = Modifier) {
    Column(modifier = modifier.padding(vertical = Dimens.cardContentPadding)) {
        // The heading is upper-cased with Locale.ROOT, so the result does not depend on the device
        // language's casing rules.
        StyledText(
            text = stringResource(R.string.episodes_list_header).uppercase(Locale.ROOT),
            style = textStyleFor(TextStyleKey.podcastDetailPageEpisodeListHeader),
            modifier = null,
        )
    }
}

/**
 * One tappable episode row, showing the title, a line with the date and duration, and at most
 * three lines of description.
 */
@Composable
private fun PodcastEpisodeRow(episode: PodcastEpisodeItem, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = Dimens.horizontalPadding, vertical = 8.dp),
    ) {
        Text(text = episode.title)
        // The duration is truncated to whole minutes, so 59 seconds shows as 0 min and 150 seconds
        // as 2 min.
        Text(text = "${episode.publicationDate} · ${episode.duration.inWholeMinutes} min")
        if (episode.description.isNotEmpty()) Text(text = episode.description, maxLines = 3)
    }
}
