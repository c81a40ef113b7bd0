/*
 * Draws the start-page articles block from an ArticlesStartPageComponentUiState. Loading and Error
 * draw nothing. Success draws a background-colored column with a header row, a play-all control, a
 * description and a two-row, horizontally scrolling grid of article cards. Each card gets its
 * colors resolved from the state, a label from formatLabel and an ArticlesGridKeyAction key
 * handler that shares the grid's LazyGridState. Card clicks forward the article id, and for
 * opening also the issue identifier, to the caller's lambdas.
 */
package se.synenia.media.reader.widget.startpage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp

import se.synenia.media.reader.R
import se.synenia.media.reader.base.R as BaseR
import se.synenia.media.reader.base.generic.extension.formatDuration
import se.synenia.prenly.domain.model.IssueIdentifier

import unnamed.Logger

@Composable
fun ArticlesComponent(
    state: ArticlesStartPageComponentUiState,
    queueAllClicked: () -> Unit,
    onItemClicked: (IssueIdentifier, articleId: Long) -> Unit,
    onPlayPauseClicked: (articleId: Long) -> Unit,
    onQueueAudioClicked: (articleId: Long) -> Unit,
) {
    // Only Success emits UI; the Error branch just calls Logger.warn and lays out nothing, the
    // same as Loading.
    when (state) {
        is ArticlesStartPageComponentUiState.Error -> Logger.warn(arrayOf<Any>())
        ArticlesStartPageComponentUiState.Loading -> {
        }
        is ArticlesStartPageComponentUiState.Success -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        state.backgroundColor.resolveColor(),
                        shape = RectangleShape
                    )
                    .padding(
                        top = dimensionResource(R.dimen.start_page_component_articles_padding_top),
                        bottom = dimensionResource(R.dimen.start_page_component_articles_padding_bottom)
                    )
            ) {
                // The same dimension is passed again as the grid's horizontal contentPadding, so
                // the first card lines up with the header text when the grid is scrolled to its
                // start.
                val headersHorizontalPadding =
                    dimensionResource(R.dimen.start_page_component_headers_padding_horizontal)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = headersHorizontalPadding)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // weight(1f) gives the header all width the play-all control leaves,
                        // pushing that control to the row's end; a null header shows as an empty
                        // string.
                        Text(
                            text = state.header.orEmpty(),
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .weight(1f),
                            color = state.headerTextColor.resolveColor(),
                            style = MaterialTheme.typography.h1,
                        )
                        // PlayAllButton is a RowScope extension so its button can use align inside
                        // this row.
                        PlayAllButton(state, queueAllClicked)
                    }
                    Text(
                        text = state.description.orEmpty(),
                        color = state.descriptionTextColor.resolveColor(),
                        style = MaterialTheme.typography.subtitle1,
                    )
                }
                // The list is rebuilt only when articleItemData changes by equality, and its order
                // is the map's value iteration order; the grid index and the key handler both
                // refer to positions in this list.
                val articles = remember(state.articleItemData) {
                    state.articleItemData.values.toList()
                }
                // This state is handed to every card's key handler, which reads maxSpan from its
                // layoutInfo at key time.
                val articlesGridState = rememberLazyGridState()
                // With a fixed 192dp height, two rows and 8dp vertical spacing, each row gets (192
                // - 8) / 2 = 92dp of height.
                LazyHorizontalGrid(
                    modifier = Modifier
                        .padding(
                            top = 16.dp,
                        )
                        .height(192.dp),
                    rows = GridCells.Fixed(2),
                    state = articlesGridState,
                    contentPadding = PaddingValues(
                        horizontal = dimensionResource(R.dimen.start_page_component_headers_padding_horizontal)
                    ),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    content = {
                        itemsIndexed(
                            items = articles,
                        ) { index, item ->
                            val label =
                                formatLabel(item).uppercase(Locale.current.platformLocale)
                            // The key handler is remembered per grid state, index and list, so a
                            // card keeps the same instance across recompositions until one of
                            // these changes.
                            ArticleItem(
                                modifier = Modifier.onKeyEvent(
                                    onKeyEvent = remember(articlesGridState, index, articles) {
                                        ArticlesGridKeyAction(
                                            index = index,
                                            articlesGridState = articlesGridState,
                                            articles
                                        )
                                    }
                                ),
                                label = label,
                                headline = item.headline,
                                audioStatus = item.audioStatus,
                                queueAudioStatus = item.audioQueueStatus,
                                articleBackgroundColor = state.articleBackgroundColor
                                    .resolveColor(),
                                labelTextColor = state.labelTextColor.resolveColor(),
                                imageBackgroundColor = state.imageBackgroundColor.resolveColor(),
                                excerpt = item.excerpt,
                                excerptTextColor = state.excerptTextColor.resolveColor(),
                                headingTextColor = state.headingTextColor.resolveColor(),
                                playButtonColor = state.playButtonColor.resolveColor(),
                                queueButtonColor = state.queueButtonColor.resolveColor(),
                                imageModel = item.thumbnail,
                                isBeingOpen = item.isBeingOpen,
                                onClick = { onItemClicked(item.issueIdentifier, item.articleId) },
                                onPlayPauseClicked = { onPlayPauseClicked(item.articleId) },
                                onQueueAudioClicked = { onQueueAudioClicked(item.articleId) },
                            )
                        }
                    }
                )
            }
        }
    }
}

@Composable
fun ComponentPreview() {
    MaterialTheme {
        // Uses Loading, so the preview renders an empty block; every callback is a no-op.
        ArticlesComponent(ArticlesStartPageComponentUiState.Loading, {}, { _, _ -> }, {}, {})
    }
}

/**
 * Picks one of three outcomes from playAllStatus: Disabled emits nothing, Enabled a text button
 * that calls queueAllClicked, and InProgress a spinner in place of the button.
 */
@Composable
private fun RowScope.PlayAllButton(state: ArticlesStartPageComponentUiState.Success, queueAllClicked: () -> Unit) {
    when (state.playAllStatus) {
        ArticlesStartPageComponentUiState.Success.PlayAllStatus.Disabled -> {
        }
        ArticlesStartPageComponentUiState.Success.PlayAllStatus.Enabled -> {
            TextButton(
                onClick = { queueAllClicked() },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 20.dp),
            ) {
                Text(
                    stringResource(BaseR.string.play_all_articles),
                    color = state.playAllButtonTextColor.resolveColor(),
                    style = MaterialTheme.typography.button,
                )
            }
        }

        ArticlesStartPageComponentUiState.Success.PlayAllStatus.InProgress -> {
            // The spinner gets no align modifier, so it sits at the row's default top alignment
            // rather than centered like the button.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp)
            )
        }
    }
}

/**
 * Joins section name, page number and audio duration with " / ", skipping absent parts, e.g.
 * section "Sport" with page 5 gives "Sport / " followed by the pagenum_format text for "5".
 */
@Composable
internal fun formatLabel(data: ArticleItemData): String {
    val context = LocalContext.current
    // Cached per data value, so resources are read again only when the item data changes.
    return remember(data) {
        val resources = context.resources
        val sb = StringBuilder()
        // Holds the separator to put before the next part; it stays empty until some part is
        // appended, so the label never starts with " / ".
        var text = ""

        // A blank section name is skipped like a null one.
        if (!data.sectionName.isNullOrBlank())
            sb.append(data.sectionName).also { text = " / " }

        data.pageNo?.let { pageNo ->
            sb.append(text)
                .append(resources.getString(BaseR.string.pagenum_format, pageNo.toString()))
                .also { text = " / " }
        }

        // The current separator is passed to formatDuration instead of being appended here; a null
        // duration or a null result adds nothing.
        data.audioDuration?.formatDuration(context, text)?.let(sb::append)

        // With no section, page or duration the label is an empty string.
        sb.toString()
    }
}
