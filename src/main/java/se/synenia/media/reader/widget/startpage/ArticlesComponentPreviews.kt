/*
 * Renders ArticlesComponent at 600 dp wide from a Success state holding a single article. The
 * state map is keyed by the same value that is stored as the item's id, so key and id agree. Every
 * colour is a ColorSpec with two null leading arguments and a ColorResources constant as its
 * third. Play-all is Enabled and every click callback is a no-op, so taps in the preview change
 * nothing.
 */
package se.synenia.media.reader.widget.startpage

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import se.synenia.prenly.domain.model.IssueIdentifier
import unnamed.ColorResources
import unnamed.ColorSpec

@Preview(widthDp = 600)
@Composable
fun ArticlesComponentPreview() {
    // One value serves as both the map key and the item's id, so the two stay equal.
    val articleID = 1L
    // The identifier is built with no arguments, and no other line of the preview reads it.
    val articleIdentifier = IssueIdentifier()
    // The item is at page 8 with duration 1000. It is not locked, playing, loading, expanded or
    // queued, and its audio is NotAvailable while queueing is Available. onTitleClick takes two
    // parameters, unlike the other three callbacks, and all four ignore their input.
    ArticlesComponent(
        uiState = ArticlesStartPageComponentUiState.Success(
            items = mapOf(
                articleID to ArticleItemData(
                    id = articleID,
                    identifier = articleIdentifier,
                    label = "Section",
                    page = 8,
                    duration = 1000,
                    headline = "Headline",
                    subtitle = null,
                    thumbnail = null,
                    locked = false,
                    isPlaying = false,
                    isLoading = false,
                    isExpanded = false,
                    isInAudioQueue = false,
                    audioQueueStatus = ArticleItemData.AudioQueueStatus.Available,
                    audioStatus = ArticleItemData.AudioStatus.NotAvailable,
                )
            ),
            playAll = ArticlesStartPageComponentUiState.Success.PlayAllStatus.Enabled,
            labelText = "Header",
            labelTextColor = ColorSpec(null, null, ColorResources.startPageAudioPlayableComponentItemTextDefault),
            infoTextColor = ColorSpec(null, null, ColorResources.startPageComponentRightSideButtonTextDefault),
            infoTextFormat = "description",
            headlineTextColor = ColorSpec(null, null, ColorResources.startPageAudioPlayableComponentItemTextDefault),
            backgroundColor = ColorSpec(null, null, ColorResources.startPageComponentBackgroundDefault),
            cellTextColor = ColorSpec(null, null, ColorResources.startPageAudioPlayableComponentItemTextDefault),
            cellBackgroundColor = ColorSpec(null, null, ColorResources.startPageArticleCellBackgroundDefault),
            cellThumbnailPlaceholderBackgroundColor = ColorSpec(null, null, ColorResources.startPageMultilineCellInfoViewThumbnailImageViewBackgroundDefault),
            buttonBackgroundColor = ColorSpec(null, null, ColorResources.startPageAudioPlayableComponentItemTextDefault),
            buttonContentColor = ColorSpec(null, null, ColorResources.startPageAudioPlayableComponentItemTextDefault),
            addToQueueContentColor = ColorSpec(null, null, ColorResources.startPageAudioPlayableComponentItemButtonDefault),
            addToQueueBackgroundColor = ColorSpec(null, null, ColorResources.startPageAudioPlayableComponentItemButtonDefault),
        ),
        onHeaderClick = {},
        onTitleClick = { _, _ -> },
        onAudioClick = {},
        onAddToQueueToggleClick = {},
    )
}
