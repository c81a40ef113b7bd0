/*
 * Describes what the title page can render: a page of publication preview items with top bar text
 * and colors, or an error with a no-internet cause.
 */
package se.synenia.media.reader.screens.titlepage

import se.synenia.media.reader.event.net.NoInternetCause
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem
import unnamed.ColorResources
import unnamed.ColorSpec
import unnamed.colorSpecOf

sealed interface TitlePageState {
    /**
     * With no arguments it holds no items, hides the top bar header, keeps both flags false and
     * uses the navigation bar default colors.
     */
    data class TitlePageData(
        val items: List<PublicationPreviewAdapterItem> = listOf(),
        val topHeader: String = "",
        val showTopBarHeader: Boolean = false,
        val isFinished: Boolean = false,
        val isOccupied: Boolean = false,
        val topBarBackgroundColor: ColorSpec = colorSpecOf(null, ColorResources.navigationBarBackgroundDefault),
        val topBarTextColor: ColorSpec = colorSpecOf(null, ColorResources.navigationBarTextDefault),
    ) : TitlePageState

    data class TitlePageError(
        val cause: NoInternetCause,
        val textColor: Int,
    ) : TitlePageState
}
