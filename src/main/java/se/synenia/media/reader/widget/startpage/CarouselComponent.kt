/*
 * Renders a carousel start page component from the state its presenter supplies. CarouselComponent
 * chooses by state: nothing for Empty, a placeholder image for Loading, and for Data a header, a
 * description and a horizontal row of issue cells. When the state asks for it, a delete
 * confirmation dialog is added. CarouselContent fills each item's header templates, sizes each
 * cell from the carousel size and leaves the drawing to CarouselItem. Clicks, download taps and
 * the dialog's buttons only call back.
 */
package se.synenia.media.reader.widget.startpage

import android.text.format.DateFormat
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import se.synenia.media.reader.R
import se.synenia.media.reader.widget.startpage.CarouselComponentModel.Data.CarouselItem

/** Cell width relative to cell height: issue covers are portrait. */
private const val CELL_ASPECT = 0.72f

/**
 * A horizontal row of issues with a header and description. While loading, the size's
 * placeholder image is shown; an empty carousel takes no space. Item headers may name the
 * issue's parts in braces: {title}, {issue} and {date}; the header may use {title}.
 */
@Composable
fun CarouselComponent(
    carouselComponentUiState: CarouselComponentModel,
    onComponentItemClicked: (CarouselItem) -> Unit,
    onDownloadItemClicked: (CarouselItem) -> Unit,
    onDeleteItemConfirmed: () -> Unit,
    onConfirmDeleteDialogDismissed: () -> Unit,
    startPageChecksum: String? = null,
) {
    when (val state = carouselComponentUiState) {
        CarouselComponentModel.Empty -> Unit
        is CarouselComponentModel.Loading -> if (state.placeholderResourceId != 0) {
            Image(
                painter = painterResource(state.placeholderResourceId),
                contentDescription = null,
                contentScale = ContentScale.FillHeight,
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            )
        }
        is CarouselComponentModel.Data -> {
                CarouselContent(state, onComponentItemClicked, onDownloadItemClicked)
                // The dialog is drawn on top of the content, not instead of it. Its buttons and an
                // outside dismiss only call back, so it stays until the caller clears
                // displayConfirmRemoveDialog.
                if (state.displayConfirmRemoveDialog) {
                    AlertDialog(
                        onDismissRequest = onConfirmDeleteDialogDismissed,
                        title = { Text(stringResource(R.string.archive_delete_issue)) },
                        text = { Text(stringResource(R.string.archive_delete_issue_sub)) },
                        confirmButton = {
                            TextButton(onClick = onDeleteItemConfirmed) { Text(stringResource(R.string.delete_download)) }
                        },
                        dismissButton = {
                            TextButton(onClick = onConfirmDeleteDialogDismissed) { Text(stringResource(android.R.string.cancel)) }
                        },
                    )
                }
            }
    }
}

@Composable
private fun CarouselContent(
    state: CarouselComponentModel.Data,
    onComponentItemClicked: (CarouselItem) -> Unit,
    onDownloadItemClicked: (CarouselItem) -> Unit,
) {
    val context = LocalContext.current
    val horizontalPadding = dimensionResource(R.dimen.start_page_component_headers_padding_horizontal)
    // The height returned for the carousel size sets both the width and the height of every cell
    // below.
    val cellHeight = getThumbnailHeight(state.carouselSize)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(state.carouselBackground.resolveColor())
            .padding(vertical = 16.dp),
    ) {
        // Only {title} is replaced in the component header, and any other braces stay as written.
        // A header that is empty after trimming is not shown.
        val header = state.headerToFormat.replace("{title}", state.headerTitlePart).trim()
        if (header.isNotEmpty()) {
            Text(
                text = header,
                color = state.headerTextColor.resolveColor(),
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(horizontal = horizontalPadding),
            )
        }
        if (!state.description.isNullOrEmpty()) {
            Text(
                text = state.description,
                color = state.descriptionTextColor.resolveColor(),
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(horizontal = horizontalPadding),
            )
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.padding(top = 8.dp),
        ) {
            // Each key must be unique within the list, since LazyRow rejects a duplicate key. The
            // key also keeps a cell's state with its item when the list changes.
            items(state.carouselItems, key = { it.idWithinComponent }) { item ->
                val date = item.publicationDate?.let { DateFormat.getMediumDateFormat(context).format(it.toDate()) }.orEmpty()
                // A null template falls back to the given text, but a template that fills to blank
                // stays blank. For example, itemHeader "{title} {date}" with title Daily and no
                // date gives "Daily" after the trim.
                fun fill(template: String?, fallback: String): String =
                    template?.replace("{title}", item.titleName)
                        ?.replace("{issue}", item.publicationName.orEmpty())
                        ?.replace("{date}", date)
                        ?.trim()
                        ?: fallback
                val headerText = fill(state.itemHeader, item.titleName)
                val subHeaderText = fill(state.itemSubHeader, date)
                // For example, a cell height of 200 gives a cell 144 dp wide (200 × 0.72) and 264
                // dp tall (200 + 64).
                Box(modifier = Modifier.width((cellHeight * CELL_ASPECT).dp).height((cellHeight + 64).dp)) {
                    CarouselItem(
                        headerText = headerText,
                        subHeaderText = subHeaderText,
                        headerColor = state.itemHeaderTextColor.resolveColor(),
                        subHeaderColor = state.itemSubHeaderTextColor.resolveColor(),
                        contentDescription = "$headerText $subHeaderText".trim(),
                        onItemClicked = { onComponentItemClicked(item) },
                        imageResult = null,
                        backgroundColor = state.itemBackgroundColor.resolveColor(),
                        thumbnailWidth = (cellHeight * CELL_ASPECT).dp,
                        onDownloadClicked = { onDownloadItemClicked(item) },
                        url = item.thumbnail?.url,
                        downloadStatus = item.downloadStatus,
                        showLoading = item.displayLoading,
                    )
                }
            }
        }
    }
}
