/*
 * Lists the inputs the title page can send: lifecycle and navigation events as singleton objects,
 * and clicks or toggles that need data as data classes carrying the item, id or flag involved.
 */
package se.synenia.media.reader.screens.titlepage

import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem
import se.synenia.media.reader.screens.adapter.items.RemovableItem

sealed interface TitlePageViewAction {
    object ViewLoaded : TitlePageViewAction
    object BackPressed : TitlePageViewAction
    object ReloadPageClickAction : TitlePageViewAction
    object RetryClickAction : TitlePageViewAction
    data class DownloadClickAction(val item: PublicationPreviewBrowsableItem) : TitlePageViewAction
    data class ItemClickAction(val item: PublicationPreviewBrowsableItem) : TitlePageViewAction
    object ReachedBottomOfPage : TitlePageViewAction
    data class DeleteClickAction(val item: RemovableItem) : TitlePageViewAction
    object OpenMyContentClickAction : TitlePageViewAction
    data class ToggleListHeaderAction(val isHidden: Boolean) : TitlePageViewAction
    /**
     * Carries the item id together with an untyped token, so a value of any type can travel with
     * the click.
     */
    data class IconClickAction(val itemId: Long, val token: Any) : TitlePageViewAction
    data class CollapseTextAction(val id: Long, val isCollapsed: Boolean) : TitlePageViewAction
}
