package se.synenia.media.reader.widget.startpage

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import se.synenia.media.reader.widget.startpage.WebContentComponentPresenter.WebContentComponentUiState.Content.WebContentComponentItem

/**
 * The items of the web content components, by component id, as delivered by the web pages that
 * provide them, and the way back to those pages for item visibility events.
 */
class WebContentRepository {

    /** One item of a web content component. */
    data class WebContentItem(
        val id: String,
        val name: String,
        val imageUrl: String,
        val deepLinkUrl: String,
    )

    /** Sends events about a component's items back to the page at a source url. */
    interface EventSender {
        val sourceUrl: String

        fun sendItemVisibleEvent(componentId: String, item: WebContentItem)
    }

    private val _componentData = MutableStateFlow<Map<String, List<WebContentItem>>>(emptyMap())

    /** The items of every component that has delivered any, by component id. */
    val componentData: StateFlow<Map<String, List<WebContentItem>>> = _componentData.asStateFlow()

    private val eventSenders = ConcurrentHashMap<String, EventSender>()

    /** Replaces the items of the component [componentId]. */
    fun setComponentData(componentId: String, items: List<WebContentItem>) {
        _componentData.update { it + (componentId to items) }
    }

    /** Drops the items of the component [componentId], which puts it back to loading. */
    fun removeComponentData(componentId: String) {
        _componentData.update { it - componentId }
    }

    fun registerEventSender(eventSender: EventSender) {
        eventSenders[eventSender.sourceUrl] = eventSender
    }

    fun unregisterEventSender(eventSender: EventSender) {
        eventSenders.remove(eventSender.sourceUrl, eventSender)
    }

    /** Tells the page at [sourceUrl], if one is connected, that [item] of [componentId] was shown. */
    fun sendItemVisibleEvent(sourceUrl: String, componentId: String, item: WebContentItem) {
        eventSenders[sourceUrl]?.sendItemVisibleEvent(componentId, item)
    }
}

internal fun WebContentComponentItem.toDomain(): WebContentRepository.WebContentItem =
    WebContentRepository.WebContentItem(id = id, name = name, imageUrl = imageUrl, deepLinkUrl = deeplinkUrl)

internal fun se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams.LayoutMode.toLayoutMode():
    WebContentComponentPresenter.WebContentComponentUiState.Content.LayoutMode = when (this) {
    se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams.LayoutMode.INLINE ->
        WebContentComponentPresenter.WebContentComponentUiState.Content.LayoutMode.Inline
    se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams.LayoutMode.MULTILINE ->
        WebContentComponentPresenter.WebContentComponentUiState.Content.LayoutMode.Multiline
}
