/*
 * Renders one start-page carousel cell in Compose: a card holding a thumbnail, a corner download
 * control, and centred header and subheader texts. CarouselItem is the entry point. It wraps
 * ThumbnailWithHeadings in a clickable Box and can lay a translucent spinner overlay on top.
 * ThumbnailWithHeadings picks text and icon colours from the background's alpha and hands them to
 * ThumbnailWithDownloadIndicator. That composable draws the thumbnail and the download indicator
 * in one Box, so the indicator can align to the thumbnail's bottom-end corner. getThumbnailHeight
 * separately maps a carousel size to a dimension value.
 */
package se.synenia.media.reader.widget.startpage

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import se.synenia.media.reader.base.R
import se.synenia.media.reader.widget.startpage.CarouselComponentModel.Data.CarouselItem.DownloadStatus
import se.synenia.prenly.domain.model.startpage.CarouselSize

/**
 * Two separate click targets exist: onItemClicked fires for taps anywhere on the cell, while
 * onDownloadClicked reaches only the corner indicator. The accessibility description is set only
 * when contentDescription is non-null, so a null leaves the node's merged semantics untouched.
 */
@Composable
fun CarouselItem(
    headerText: String,
    subHeaderText: String,
    headerColor: Color,
    subHeaderColor: Color,
    modifier: Modifier = Modifier,
    contentDescription: String?,
    clickLabel: String? = null,
    onItemClicked: () -> Unit,
    imageResult: ImageLoadingResult?,
    backgroundColor: Color,
    thumbnailWidth: Dp,
    onDownloadClicked: () -> Unit = {},
    highlighted: Boolean = false,
    url: String? = null,
    downloadStatus: DownloadStatus? = null,
    showLoading: Boolean = false,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable(
                onClickLabel = clickLabel,
                onClick = onItemClicked,
            )
            .semantics { contentDescription?.let { this.contentDescription = it } },
    ) {
        // Receives a fresh Modifier, so the caller's modifier styles only the outer clickable Box
        // and not the card column inside it.
        ThumbnailWithHeadings(
            headerText = headerText,
            headerColor = headerColor,
            subHeaderText = subHeaderText,
            subHeaderColor = subHeaderColor,
            modifier = Modifier,
            backgroundColor = backgroundColor,
            thumbnailWidth = thumbnailWidth,
            url = url,
            imageResult = imageResult,
            downloadStatus = downloadStatus,
            highlighted = highlighted,
            onClick = onDownloadClicked,
        )

        // Declared after the thumbnail so it draws on top. It gets this BoxScope so the overlay
        // can use matchParentSize and cover exactly the cell's measured area.
        if (showLoading) {
            LoadingOverlay(boxScope = this)
        }
    }
}

/**
 * Each text is emitted only when non-empty. With both strings empty the column still exists and
 * still receives the caller's padding.
 */
@Composable
private fun CarouselItemHeaders(
    text: String,
    textColor: Color,
    subText: String,
    subTextColor: Color,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (text.isNotEmpty()) {
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                color = textColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )
        }

        if (subText.isNotEmpty()) {
            Text(
                text = subText,
                modifier = Modifier.fillMaxWidth(),
                color = subTextColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.displaySmall
            )
        }
    }
}

/**
 * matchParentSize is only available inside a BoxScope, so the scope is passed in explicitly. The
 * overlay sizes to the parent without changing the parent's own measurement. The colour is
 * semi-transparent white, which dims the thumbnail and blocks it from view only partly.
 */
@Composable
private fun LoadingOverlay(boxScope: BoxScope) {
    with(boxScope) {
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    color = Color(0xA0FFFFFF),
                    shape = RectangleShape,
                ),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Maps a download state to a corner control. Available and Downloaded both forward taps to the
 * same onClick, so the caller must decide from the current status whether to start a download or
 * delete one. DownloadDisabled and null draw nothing at all, not even the corner patch.
 */
@Composable
private fun PublicationDownloadIndicator(
    boxScope: BoxScope,
    downloadStatus: DownloadStatus?,
    iconColor: Color,
    textColor: Color,
    onClick: () -> Unit,
) {
    when (downloadStatus) {
        is DownloadStatus.DownloadAvailable -> {
            PublicationDownloadIndicatorIcon(
                boxScope = boxScope,
                textColor = iconColor,
                contentDescription = stringResource(id = R.string.download_issue),
                onClick = { onClick() },
                content = {
                    Icon(
                        painter = painterResource(id = se.synenia.media.reader.R.drawable.ic_issue_download),
                        tint = textColor,
                        contentDescription = null
                    )
                }
            )
        }

        is DownloadStatus.DownloadInProgress -> {
            // No onClick is passed, so the default empty lambda applies: the 64dp area stays
            // clickable but does nothing while a download runs.
            PublicationDownloadIndicatorIcon(
                boxScope = boxScope,
                textColor = iconColor,
                contentDescription = stringResource(id = R.string.download_in_progress),
                content = {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(20.dp),
                        strokeWidth = 3.dp,
                    )
                }
            )
        }

        is DownloadStatus.Downloaded -> {
            // The description is set both on the clickable box and on the Icon itself, so
            // accessibility services may find the same label on two nodes.
            PublicationDownloadIndicatorIcon(
                boxScope = boxScope,
                textColor = iconColor,
                contentDescription = stringResource(id = R.string.delete_download),
                onClick = { onClick() },
                content = {
                    Icon(
                        painter = painterResource(id = se.synenia.media.reader.R.drawable.ic_issue_remove_download),
                        tint = textColor,
                        contentDescription = stringResource(id = R.string.delete_download)
                    )
                }
            )
        }

        is DownloadStatus.DownloadDisabled -> {}
        null -> {}
    }
}

/**
 * Layers an 80dp tinted corner image with a 64dp clickable box, both aligned bottom-end. Padding
 * comes after clickable, so the touch target is the full 64dp while the content is pushed toward
 * the corner. Worked number: 64 minus 30 minus 10 leaves a 24dp square for the icon or spinner.
 */
@Composable
private fun PublicationDownloadIndicatorIcon(
    boxScope: BoxScope,
    modifier: Modifier = Modifier,
    textColor: Color,
    content: @Composable BoxScope.() -> Unit,
    contentDescription: String?,
    onClick: () -> Unit = {},
) {
    // Inside this scope, align(BottomEnd) positions the box within the thumbnail's Box rather than
    // within this composable's own layout.
    with(boxScope) {
        Box(
            modifier = modifier
                .align(Alignment.BottomEnd)

        ) {
            Image(
                painter = painterResource(id = se.synenia.media.reader.R.drawable.download_corner),
                modifier = Modifier.size(80.dp),
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    color = textColor,
                ),
            )
            // Aligned inside the 80dp wrapper, so its bottom-right edge coincides with the corner
            // image's.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(64.dp)
                    .clickable(
                        onClick = onClick
                    )
                    .padding(start = 30.dp, top = 30.dp, end = 10.dp, bottom = 10.dp)
                    .semantics { contentDescription?.let { this.contentDescription = it } }
            ) {
                content()
            }
        }
    }
}

/**
 * Loading and Error both show the bundled placeholder but scale it differently. Inside never
 * enlarges the placeholder; Fit scales it to the available space. Success scales the real bitmap
 * with FillHeight, so a wide image can extend past thumbnailWidth horizontally.
 */
@Composable
private fun PublicationThumbnail(result: ImageLoadingResult, thumbnailWidth: Dp) {
    when (result) {
        is ImageLoadingResult.Loading -> {
            Image(
                painter = painterResource(id = se.synenia.media.reader.R.drawable.placeholder_issue),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .width(thumbnailWidth),
                contentScale = ContentScale.Inside
            )
        }

        is ImageLoadingResult.Success -> {
            // The Android Bitmap is wrapped as an ImageBitmap on every recomposition of this
            // branch.
            val bitmap = result.bitmap
            val imageBitmap = bitmap.asImageBitmap()
            Image(
                modifier = Modifier
                    .width(thumbnailWidth)
                    .fillMaxSize(),
                bitmap = imageBitmap,
                contentDescription = null,
                alignment = Alignment.Center,
                contentScale = ContentScale.FillHeight,
                alpha = 1f,
                colorFilter = null
            )
        }

        is ImageLoadingResult.Error -> {
            Image(
                painter = painterResource(id = se.synenia.media.reader.R.drawable.placeholder_issue),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Because url is non-null and imageResult is null, the preview exercises only the GlideImage path.
 * With downloadStatus null, no corner indicator is drawn.
 */
@Preview
@Composable
fun RenderPublicationItemPreview() {
    val imageResult = BitmapFactory.decodeResource(
        LocalContext.current.resources,
        se.synenia.media.reader.R.drawable.placeholder_issue
    )

    CarouselItem(
        headerText = "header",
        subHeaderText = "subHeader",
        headerColor = Color.White,
        subHeaderColor = Color.Red,
        contentDescription = "Content description",
        clickLabel = "Click label",
        onItemClicked = {},
        imageResult = null,
        backgroundColor = Color.DarkGray,
        thumbnailWidth = 350.dp,
        onDownloadClicked = {},
        highlighted = false,
        url = "url",
        downloadStatus = null
    )
}

/**
 * Despite its name, headerText is the image source. When it is non-null, GlideImage loads it and
 * imageResult is ignored. GlideImage returns Unit, so the let yields a non-null value and the
 * elvis branch runs only when headerText is null. If both headerText and imageResult are null,
 * only the download indicator is drawn.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun ThumbnailWithDownloadIndicator(
        thumbnailWidth: Dp,
        headerText: String?,
        imageResult: ImageLoadingResult?,
        iconColor: Color,
        textColor: Color,
        downloadStatus: DownloadStatus?,
        onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .width(width = thumbnailWidth)
            .fillMaxWidth(fraction = 1f),
        contentAlignment = Alignment.Center
    ) {
        headerText?.let {
            GlideImage(
                model = headerText,
                contentDescription = null,
                modifier = Modifier.width(width = thumbnailWidth),
                contentScale = ContentScale.FillHeight
            )
        } ?: run {
            imageResult?.let {
                PublicationThumbnail(result = imageResult, thumbnailWidth)
            }
        }

        // The colours are swapped once here and once by the caller, so they end up back in their
        // original roles. Traced for an opaque background: the caller passes iconColor equal to
        // headerColor and textColor equal to backgroundColor. Here they are passed on reversed, so
        // the corner patch is tinted with backgroundColor and the icon with headerColor.
        PublicationDownloadIndicator(
            boxScope = this,
            downloadStatus = downloadStatus,
            iconColor = textColor,
            textColor = iconColor,
            onClick = onClick,
        )
    }
}

/**
 * highlighted decides where the texts go. When false they sit inside the card under the thumbnail;
 * when true they move below the card, outside its background and elevation.
 */
@Composable
private fun ThumbnailWithHeadings(
    headerText: String,
    headerColor: Color,
    subHeaderText: String,
    subHeaderColor: Color,
    modifier: Modifier,
    backgroundColor: Color,
    thumbnailWidth: Dp,
    url: String?,
    imageResult: ImageLoadingResult?,
    downloadStatus: DownloadStatus?,
    highlighted: Boolean,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Card(
            shape = RectangleShape,
            colors = CardDefaults.cardColors().copy(containerColor = backgroundColor),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        ) {
            // Worked cases: a background with alpha 0.03 counts as transparent, giving onSurface
            // text and a surface-coloured corner patch. An alpha of 0.5 keeps headerColor and
            // backgroundColor. Only the download indicator uses these colours; the header texts
            // always use headerColor and subHeaderColor.
            val (textColor, downloadIconColor) = when {
                backgroundColor.isEffectivelyTransparent() -> {
                    MaterialTheme.colorScheme.onSurface to
                        MaterialTheme.colorScheme.surface
                }

                else -> {
                    headerColor to
                        backgroundColor
                }
            }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
            ) {
                // The url, not the header text, is passed as headerText and becomes the Glide
                // model.
                ThumbnailWithDownloadIndicator(
                    thumbnailWidth = thumbnailWidth,
                    headerText = url,
                    imageResult = imageResult,
                    iconColor = textColor,
                    textColor = downloadIconColor,
                    downloadStatus = downloadStatus,
                    onClick = onClick
                )

                // This block and the one after the card are mutually exclusive, so the headers are
                // rendered exactly once.
                if (!highlighted) {
                    CarouselItemHeaders(
                        text = headerText,
                        textColor = headerColor,
                        subText = subHeaderText,
                        subTextColor = subHeaderColor,
                        modifier = Modifier
                            .padding(top = 4.dp, bottom = 8.dp)
                    )
                }
            }
        }

        if (highlighted) {
            CarouselItemHeaders(
                text = headerText,
                textColor = headerColor,
                subText = subHeaderText,
                subTextColor = subHeaderColor,
                modifier = Modifier
                    .fillMaxWidth(fraction = 1f)
                    .padding(top = 4.dp, bottom = 8.dp)
            )
        }
    }
}

/**
 * The comparison is inclusive: an alpha of exactly 0.05 counts as transparent under the default
 * threshold.
 */
private fun Color.isEffectivelyTransparent(threshold: Float = 0.05f): Boolean {
    return alpha <= threshold
}

/**
 * Returns the dimension's dp number as a Float taken from Dp.value, not a pixel count. Any size
 * other than small, medium or large falls through to the extra-large height.
 */
@Composable
fun getThumbnailHeight(carouselSize: CarouselSize): Float {
    return dimensionResource(
        id = when (carouselSize) {
            CarouselSize.small -> se.synenia.media.reader.R.dimen.start_page_component_carousel_cell_height_small
            CarouselSize.medium -> se.synenia.media.reader.R.dimen.start_page_component_carousel_cell_height_medium
            CarouselSize.large -> se.synenia.media.reader.R.dimen.start_page_component_carousel_cell_height_large
            else -> se.synenia.media.reader.R.dimen.start_page_component_carousel_cell_height_extra_large
        }
    ).value
}
