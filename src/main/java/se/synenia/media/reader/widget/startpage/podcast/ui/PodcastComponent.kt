/*
 * Draws the podcast component from a PodcastComponentState, and turns taps into the callbacks it
 * is given, which default to no-ops. It holds no state of its own. A column holds a header row, an
 * optional description, and then either a spinner or a horizontal list of fixed-size episode
 * cards. Every color comes from state.colorParams through resolveColor. Each card's play and queue
 * buttons are picked from the item's status enums, and a NotAvailable status draws no button at
 * all.
 */
package se.synenia.media.reader.widget.startpage.podcast.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import se.synenia.media.reader.R
import se.synenia.media.reader.base.generic.extension.formatMillisShort
import se.synenia.media.reader.widget.startpage.ArticleItemData
import se.synenia.media.reader.widget.startpage.PauseBars
import se.synenia.media.reader.widget.startpage.podcast.entity.PodcastEpisodeItem
import se.synenia.media.reader.widget.startpage.podcast.state.PodcastComponentState

/**
 * The podcast component: header, description, a link to the podcast browser and a row of episode
 * cards, each with play and queue buttons. Shows a spinner while the episodes load and nothing
 * when there are none.
 */
@Composable
fun PodcastComponent(
    state: PodcastComponentState,
    onExplorePodcastsClicked: () -> Unit = {},
    onPodcastItemClicked: (PodcastEpisodeItem) -> Unit = {},
    onTogglePlayState: (PodcastEpisodeItem) -> Unit = {},
    onToggleQueueState: (PodcastEpisodeItem) -> Unit = {},
) {
    // Loading with an empty list still draws the header and spinner. Only a finished load with no
    // episodes hides the whole component.
    if (!state.episodesLoading && state.episodes.isEmpty()) return
    val colors = state.colorParams
    val horizontalPadding = dimensionResource(R.dimen.start_page_component_headers_padding_horizontal)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.backgroundColor.resolveColor())
            .padding(vertical = 16.dp),
    ) {
        // The header text takes the remaining width by weight 1, which pushes the link button to
        // the end. A null header shows as empty text, so the row is still drawn.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding)) {
            Text(
                text = state.params.header.orEmpty(),
                color = colors.headerTextColor.resolveColor(),
                style = MaterialTheme.typography.h6,
                modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
            )
            // The explore link appears only when its text is non-null and non-empty.
            val linkText = state.params.podcastsLinkText
            if (!linkText.isNullOrEmpty()) {
                TextButton(onClick = onExplorePodcastsClicked) {
                    Text(text = linkText, color = colors.podcastsLinkTextColor.resolveColor())
                }
            }
        }
        // An empty description is treated like a missing one, so no empty Text adds space.
        state.params.description?.takeIf { it.isNotEmpty() }?.let { description ->
            Text(
                text = description,
                color = colors.descriptionTextColor.resolveColor(),
                style = MaterialTheme.typography.body2,
                modifier = Modifier.padding(horizontal = horizontalPadding),
            )
        }
        // Loading is checked first, so while episodes reload, any list already in state is
        // replaced by the 120dp spinner box.
        if (state.episodesLoading) {
            Box(modifier = Modifier.fillMaxWidth().height(120.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp))
            }
        } else {
            LazyRow(
                contentPadding = PaddingValues(horizontal = horizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.padding(top = 8.dp),
            ) {
                // Lazy list keys must be unique. The processor's distinctBy on audioItemId keeps
                // loaded lists that way.
                items(state.episodes, key = { it.audioItemId }) { episode ->
                    PodcastEpisodeCard(
                        episode = episode,
                        colors = colors,
                        onClick = { onPodcastItemClicked(episode) },
                        onTogglePlayState = { onTogglePlayState(episode) },
                        onToggleQueueState = { onToggleQueueState(episode) },
                    )
                }
            }
        }
    }
}

@Composable
private fun PodcastEpisodeCard(
    episode: PodcastEpisodeItem,
    colors: PodcastComponentState.ColorParams,
    onClick: () -> Unit,
    onTogglePlayState: () -> Unit,
    onToggleQueueState: () -> Unit,
) {
    // Fixed 320 by 96 dp card. The whole card opens the episode, while the icon buttons inside
    // handle their own clicks.
    Row(
        modifier = Modifier
            .width(320.dp)
            .height(96.dp)
            .background(colors.podcastEpisodeBackgroundColor.resolveColor())
            .clickable(onClick = onClick),
    ) {
        // A 96dp square that matches the card height. Its background shows when there is no
        // artwork or while the image loads.
        Box(modifier = Modifier.size(96.dp).background(colors.podcastImageBackgroundColor.resolveColor())) {
            episode.artUri?.let { url ->
                AsyncImage(model = url, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.matchParentSize())
            }
        }
        Column(modifier = Modifier.weight(1f).padding(horizontal = 8.dp, vertical = 4.dp)) {
            // A zero or negative duration adds no suffix. Otherwise seconds become milliseconds as
            // a Long, so 125 becomes 125000L before formatting, which also avoids Int overflow.
            val duration = if (episode.durationSeconds > 0) " / " + formatMillisShort(episode.durationSeconds * 1000L) else ""
            // The podcast title and duration are uppercased together and cut to one line with an
            // ellipsis.
            Text(
                text = (episode.podcastTitle + duration).uppercase(),
                color = colors.labelTextColor.resolveColor(),
                style = MaterialTheme.typography.overline,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The episode title gets up to three lines before it is ellipsized.
            Text(
                text = episode.episode,
                color = colors.episodeNameTextColor.resolveColor(),
                style = MaterialTheme.typography.subtitle2,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The play button sits above the queue button, centered vertically at the card's end. If
        // both are NotAvailable, the column is empty.
        Column(modifier = Modifier.align(Alignment.CenterVertically)) {
            PlayButton(episode.audioStatus, colors.playIconColor.resolveColor(), onTogglePlayState)
            QueueButton(episode.audioQueueStatus, colors.queueIconColor.resolveColor(), onToggleQueueState)
        }
    }
}

@Composable
private fun PlayButton(status: ArticleItemData.AudioStatus, color: Color, onClick: () -> Unit) {
    when (status) {
        ArticleItemData.AudioStatus.NotAvailable -> Unit
        // The spinner sits in a 48dp box to keep roughly the footprint of the IconButton it
        // replaces. While loading, there is no click target.
        ArticleItemData.AudioStatus.Loading -> Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = color)
        }
        ArticleItemData.AudioStatus.Available -> IconButton(onClick = onClick) {
            Icon(Icons.Filled.PlayArrow, contentDescription = null, tint = color)
        }
        // While playing, the pause icon is shown. The same toggle callback then makes the
        // processor pause.
        ArticleItemData.AudioStatus.Playing -> IconButton(onClick = onClick) {
            Icon(Icons.Filled.PauseBars, contentDescription = null, tint = color)
        }
    }
}

@Composable
private fun QueueButton(status: ArticleItemData.AudioQueueStatus, color: Color, onClick: () -> Unit) {
    when (status) {
        ArticleItemData.AudioQueueStatus.NotAvailable -> Unit
        ArticleItemData.AudioQueueStatus.Available -> IconButton(onClick = onClick) {
            Icon(Icons.Filled.Add, contentDescription = stringResource(se.synenia.media.reader.R.string.add_to_queue), tint = color)
        }
        // A queued episode shows a check. Tapping it goes through the toggle, which removes the
        // episode from the queue.
        ArticleItemData.AudioQueueStatus.Queued -> IconButton(onClick = onClick) {
            Icon(Icons.Filled.Check, contentDescription = stringResource(se.synenia.media.reader.R.string.remove_from_queue), tint = color)
        }
    }
}
