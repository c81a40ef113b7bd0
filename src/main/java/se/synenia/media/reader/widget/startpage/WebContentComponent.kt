/*
 * Renders a web content start page component, whose items come from a web page, once its state is
 * Content. WebContentComponent draws the header and description, then either a lazy scrolling row
 * or a FlowRow grid of WebContentCell, both sized by cellWidthFor. Visibility is reported to the
 * caller by item index: the row reports what scrolls into view, and the grid reports everything at
 * once. A click resolves the item's link against the page's base URL in openWebContent and opens
 * it.
 */
package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlinx.coroutines.flow.distinctUntilChanged
import se.synenia.media.reader.R
import se.synenia.media.reader.web.openAppOrBrowser
import se.synenia.media.reader.widget.startpage.WebContentComponentPresenter.WebContentComponentUiState
import se.synenia.media.reader.widget.startpage.WebContentComponentPresenter.WebContentComponentUiState.Content
import se.synenia.prenly.domain.model.startpage.CarouselSize

/**
 * The items a web page provides, as a scrolling row (inline) or a wrapping grid (multiline), with
 * a header and description. Nothing is shown while loading. Each item that comes into view is
 * reported through [onBecameVisible] by its index; clicking an item opens its deep link.
 */
@Composable
fun WebContentComponent(
    state: WebContentComponentUiState,
    onBecameVisible: (Int) -> Unit,
) {
    // Any state other than Content, including loading, returns here and draws nothing.
    val content = state as? Content ?: return
    val context = LocalContext.current
    val horizontalPadding = dimensionResource(R.dimen.start_page_component_headers_padding_horizontal)
    val cellWidth = cellWidthFor(content.size)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(content.theme.backgroundColor.resolveColor())
            .padding(vertical = 16.dp),
    ) {
        if (content.header.isNotEmpty()) {
            Text(
                text = content.header,
                color = content.theme.headerTextColor.resolveColor(),
                style = MaterialTheme.typography.h6,
                modifier = Modifier.padding(horizontal = horizontalPadding),
            )
        }
        if (content.description.isNotEmpty()) {
            Text(
                text = content.description,
                color = content.theme.descriptionTextColor.resolveColor(),
                style = MaterialTheme.typography.body2,
                modifier = Modifier.padding(horizontal = horizontalPadding),
            )
        }
        // Both layouts share one click handler, and the deeplink is parsed on each click rather
        // than during composition.
        val onItemClick = { item: Content.WebContentComponentItem ->
            openWebContent(context, Uri.parse(item.deeplinkUrl), content.baseUrl)
        }
        when (content.layoutMode) {
            Content.LayoutMode.Inline -> {
                val listState = rememberLazyListState()
                // The effect is keyed on the list state and the items, so a new item list restarts
                // collection and reports the visible items again.
                LaunchedEffect(listState, content.items) {
                    // The visible index list is emitted only when it changes, and each emission
                    // reports every index in it. An item that stays on screen while others scroll
                    // is therefore reported again, so onBecameVisible must tolerate repeats. For
                    // example, going from 0, 1, 2 visible to 1, 2, 3 visible reports 1, 2 and 3.
                    snapshotFlow { listState.layoutInfo.visibleItemsInfo.map { it.index } }
                        .distinctUntilChanged()
                        .collect { visible -> visible.forEach(onBecameVisible) }
                }
                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(horizontal = horizontalPadding),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier.padding(top = 8.dp),
                ) {
                    // Item ids must be unique, since LazyRow rejects duplicate keys.
                    itemsIndexed(content.items, key = { _, item -> item.id }) { _, item ->
                        WebContentCell(item, content.theme, cellWidth) { onItemClick(item) }
                    }
                }
            }
            Content.LayoutMode.Multiline -> {
                // FlowRow is not lazy and composes every item. All indices are therefore reported
                // once, in order, whenever the items change, whether or not they are on screen.
                LaunchedEffect(content.items) { content.items.indices.forEach(onBecameVisible) }
                WebContentGrid(content, cellWidth, horizontalPadding, onItemClick)
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun WebContentGrid(
    content: Content,
    cellWidth: Dp,
    horizontalPadding: Dp,
    onItemClick: (Content.WebContentComponentItem) -> Unit,
) {
    // A cell wraps to a new line when it would pass the available width, with 8 dp between cells
    // in both directions.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.padding(start = horizontalPadding, end = horizontalPadding, top = 8.dp),
    ) {
        content.items.forEach { item ->
            WebContentCell(item, content.theme, cellWidth) { onItemClick(item) }
        }
    }
}

@Composable
private fun WebContentCell(
    item: Content.WebContentComponentItem,
    theme: Content.Theme,
    width: Dp,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .width(width)
            .background(theme.cellBackgroundColor.resolveColor())
            .clickable(onClick = onClick),
    ) {
        // aspectRatio(1f) makes the image area a square as wide as the cell, so a cell's height is
        // that width plus the name text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .background(theme.imageBackgroundColor.resolveColor()),
        ) {
            // With an empty imageUrl no image is requested, and the image background color shows
            // instead.
            if (item.imageUrl.isNotEmpty()) {
                AsyncImage(
                    model = item.imageUrl,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.matchParentSize(),
                )
            }
        }
        Text(
            text = item.name,
            color = theme.cellTextColor.resolveColor(),
            style = MaterialTheme.typography.body2,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(8.dp),
        )
    }
}

/**
 * The when is exhaustive over CarouselSize, so a new size will not compile until it gets a width
 * here.
 */
private fun cellWidthFor(size: CarouselSize): Dp = when (size) {
    CarouselSize.small -> 96.dp
    CarouselSize.medium -> 128.dp
    CarouselSize.large -> 176.dp
    CarouselSize.xlarge -> 224.dp
}

/**
 * Opens a web content item's link: a relative link is resolved against [baseUrl], the page the
 * items came from.
 */
fun openWebContent(context: Context, uri: Uri, baseUrl: String) {
    // isAbsolute means the URI has a scheme; anything else, such as a bare path, is resolved by
    // java.net.URI against baseUrl. For example, a base ending in /news/list turns item/7 into
    // /news/item/7 on the base's host. A malformed baseUrl makes the URI constructor throw.
    val target = if (uri.isAbsolute) uri else Uri.parse(java.net.URI(baseUrl).resolve(uri.toString()).toString())
    openAppOrBrowser(context, target)
}
