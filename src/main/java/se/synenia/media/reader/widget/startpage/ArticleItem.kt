/*
 * Draws one article row of a start page list as a fixed 320 dp wide cell whose height comes from
 * its parent. ArticleItem lays out an image strip, a text column and a button column, and hands
 * the audio buttons to PlayButton and QueueButton, which pick what to draw from the status values
 * alone. No state is kept here. Every click goes straight to the caller's callbacks, and the
 * caller must pass new statuses and a new isBeingOpen for the cell to change.
 */
package se.synenia.media.reader.widget.startpage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import se.synenia.media.reader.imageloader.IssueMediaThumbnail

/**
 * One article cell: thumbnail, label, headline and excerpt, with play and queue buttons for
 * articles that have audio. While the article's issue is being opened a spinner covers the cell.
 */
@Composable
fun ArticleItem(
    modifier: Modifier = Modifier,
    label: String,
    headline: String,
    audioStatus: ArticleItemData.AudioStatus,
    queueAudioStatus: ArticleItemData.AudioQueueStatus,
    articleBackgroundColor: Color,
    labelTextColor: Color,
    imageBackgroundColor: Color,
    excerpt: String?,
    excerptTextColor: Color,
    headingTextColor: Color,
    playButtonColor: Color,
    queueButtonColor: Color,
    imageModel: IssueMediaThumbnail?,
    isBeingOpen: Boolean,
    onClick: () -> Unit,
    onPlayPauseClicked: () -> Unit,
    onQueueAudioClicked: () -> Unit,
) {
    // The whole cell is clickable, so a click anywhere outside the two icon buttons counts as
    // opening the article.
    Box(
        modifier = modifier
            .width(320.dp)
            .fillMaxHeight()
            .background(articleBackgroundColor)
            .clickable(onClick = onClick),
    ) {
        Row {
            Box(
                modifier = Modifier
                    .width(92.dp)
                    .fillMaxHeight()
                    .background(imageBackgroundColor),
            ) {
                // When the thumbnail, its info or its URL is null, no image is drawn and the image
                // background color fills the 92 dp strip.
                imageModel?.info?.url?.let { url ->
                    AsyncImage(
                        model = url,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.matchParentSize(),
                    )
                }
            }
            // weight(1f) gives the text whatever width the Row has left after the image strip and
            // the button column are measured. Long texts are therefore cut with an ellipsis rather
            // than pushing the buttons out.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
            ) {
                // An empty label is skipped rather than drawn as a blank line, so the headline
                // moves up to the top of the column.
                if (label.isNotEmpty()) {
                    Text(
                        text = label,
                        color = labelTextColor,
                        style = MaterialTheme.typography.overline,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                Text(
                    text = headline,
                    color = headingTextColor,
                    style = MaterialTheme.typography.subtitle2,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                // isNullOrEmpty also smart-casts excerpt to a non-null String for the Text below.
                if (!excerpt.isNullOrEmpty()) {
                    Text(
                        text = excerpt,
                        color = excerptTextColor,
                        style = MaterialTheme.typography.caption,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // When both statuses are NotAvailable, neither button draws anything and the column
            // has no width, so the text column takes that space.
            Column(modifier = Modifier.align(Alignment.CenterVertically)) {
                PlayButton(audioStatus, playButtonColor, onPlayPauseClicked)
                QueueButton(queueAudioStatus, queueButtonColor, onQueueAudioClicked)
            }
        }
        // The overlay is drawn after the Row and sized with matchParentSize, so it sits on top of
        // the whole cell with the spinner centred.
        if (isBeingOpen) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color(0xA0FFFFFF)),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp))
            }
        }
    }
}

@Composable
private fun PlayButton(status: ArticleItemData.AudioStatus, color: Color, onClick: () -> Unit) {
    when (status) {
        ArticleItemData.AudioStatus.NotAvailable -> Unit
        // The 48 dp box keeps the slot the size of an icon button, so the row does not shift when
        // the status moves from Loading to Available.
        ArticleItemData.AudioStatus.Loading -> Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = color)
        }
        // Available and Playing both call the same onClick. The caller decides whether that starts
        // or pauses playback; only the icon and its spoken description differ.
        ArticleItemData.AudioStatus.Available -> IconButton(onClick = onClick) {
            Icon(Icons.Filled.PlayArrow, contentDescription = stringResource(se.synenia.media.reader.R.string.play_audio), tint = color)
        }
        ArticleItemData.AudioStatus.Playing -> IconButton(onClick = onClick) {
            Icon(Icons.Filled.PauseBars, contentDescription = stringResource(se.synenia.media.reader.R.string.pause_audio), tint = color)
        }
    }
}

@Composable
private fun QueueButton(status: ArticleItemData.AudioQueueStatus, color: Color, onClick: () -> Unit) {
    when (status) {
        ArticleItemData.AudioQueueStatus.NotAvailable -> Unit
        // Available and Queued also share one callback, and the check mark's description announces
        // removal. The caller therefore toggles the queue according to the current status.
        ArticleItemData.AudioQueueStatus.Available -> IconButton(onClick = onClick) {
            Icon(Icons.Filled.Add, contentDescription = stringResource(se.synenia.media.reader.R.string.add_to_queue), tint = color)
        }
        ArticleItemData.AudioQueueStatus.Queued -> IconButton(onClick = onClick) {
            Icon(Icons.Filled.Check, contentDescription = stringResource(se.synenia.media.reader.R.string.remove_from_queue), tint = color)
        }
    }
}
