package se.synenia.media.reader.widget.startpage

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.LoggerHolder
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

    private val httpClient by lazy { OkHttpClient() }

    /**
     * Fetches the items of [componentId] from [sourceUrl] when the url answers with JSON
     * (`{"items": [...]}`, items as [parseItems] reads them) and no page has delivered items yet.
     * A failure leaves the component loading.
     */
    suspend fun loadFromSource(componentId: String, sourceUrl: String) {
        if (componentData.value.containsKey(componentId)) return
        val items = withContext(Dispatchers.IO) {
            try {
                httpClient.newCall(Request.Builder().url(sourceUrl).build()).execute().use { response ->
                    val body = response.body?.string()
                    if (!response.isSuccessful || body == null) return@use null
                    val json = JsonParser.parseString(body)
                    val array = if (json.isJsonArray) json.asJsonArray else json.asJsonObject.getAsJsonArray("items")
                    array?.let(::parseItems)
                }
            } catch (e: Exception) {
                LoggerHolder.w("Web content of $componentId not loaded from $sourceUrl", e)
                null
            }
        } ?: return
        if (!componentData.value.containsKey(componentId)) setComponentData(componentId, items)
    }

    /** Tells the page at [sourceUrl], if one is connected, that [item] of [componentId] was shown. */
    fun sendItemVisibleEvent(sourceUrl: String, componentId: String, item: WebContentItem) {
        eventSenders[sourceUrl]?.sendItemVisibleEvent(componentId, item)
    }
}

/**
 * Items as JSON objects with "id", "name", "image_url" and "deep_link_url"; entries without an id
 * are skipped, and of equal ids the first is kept.
 */
internal fun parseItems(array: JsonArray): List<WebContentRepository.WebContentItem> =
    array.mapNotNull { element ->
        val item = element as? JsonObject ?: return@mapNotNull null
        fun text(name: String) = item.get(name)?.takeUnless { it.isJsonNull }?.asString
        val id = text("id") ?: return@mapNotNull null
        WebContentRepository.WebContentItem(id, text("name").orEmpty(), text("image_url").orEmpty(), text("deep_link_url").orEmpty())
    }.distinctBy { it.id }

internal fun WebContentComponentItem.toDomain(): WebContentRepository.WebContentItem =
    WebContentRepository.WebContentItem(id = id, name = name, imageUrl = imageUrl, deepLinkUrl = deeplinkUrl)

internal fun se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams.LayoutMode.toLayoutMode():
    WebContentComponentPresenter.WebContentComponentUiState.Content.LayoutMode = when (this) {
    se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams.LayoutMode.INLINE ->
        WebContentComponentPresenter.WebContentComponentUiState.Content.LayoutMode.Inline
    se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams.LayoutMode.MULTILINE ->
        WebContentComponentPresenter.WebContentComponentUiState.Content.LayoutMode.Multiline
}
