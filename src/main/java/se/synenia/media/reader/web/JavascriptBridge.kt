package se.synenia.media.reader.web

import android.app.Application
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import se.synenia.media.reader.device.DeviceUuidFactory
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.widget.startpage.WebContentRepository
import se.synenia.media.reader.widget.startpage.parseItems
import unnamed.LoggerHolder

/**
 * The object a web page reaches as `window.<name>` in its [WebView]: it delivers items for the
 * start page's web content components into the [WebContentRepository] and gets item visibility
 * events back through the page's `onItemVisible(json)` function.
 */
class JavascriptBridge(
    private val webContentRepository: WebContentRepository,
    private val application: Application,
    private val deviceUuidFactory: DeviceUuidFactory,
    private val params: JsBridgeParams,
) : WebContentRepository.EventSender {

    /** The page's web view and the url it was loaded from. */
    data class JsBridgeParams(
        val webView: WebView,
        val sourceUrl: String,
    )

    override val sourceUrl: String
        get() = params.sourceUrl

    init {
        webContentRepository.registerEventSender(this)
    }

    /** Disconnects the page; its items stay until replaced. */
    fun detach() {
        webContentRepository.unregisterEventSender(this)
    }

    /** The device id the page may use to tell devices apart in its statistics. */
    @JavascriptInterface
    fun getDeviceId(): String = deviceUuidFactory.deviceUuid.toString()

    /**
     * Takes the items of the start page component [componentId] as a JSON array of objects with
     * "id", "name", "image_url" and "deep_link_url". Entries without an id are skipped.
     */
    @JavascriptInterface
    fun setComponentItems(componentId: String, json: String) {
        val items = try {
            parseItems(JsonParser.parseString(json).asJsonArray)
        } catch (e: RuntimeException) {
            LoggerHolder.w("Unreadable web content items", e)
            return
        }
        webContentRepository.setComponentData(componentId, items)
    }

    /** Opens [url] in the app or browser that handles it. */
    @JavascriptInterface
    fun openUrl(url: String) {
        Dispatch.async.main { openAppOrBrowser(application, Uri.parse(url)) }
    }

    override fun sendItemVisibleEvent(componentId: String, item: WebContentRepository.WebContentItem) {
        val payload = JsonObject().apply {
            addProperty("component_id", componentId)
            addProperty("id", item.id)
            addProperty("name", item.name)
        }
        Dispatch.async.main {
            params.webView.evaluateJavascript("window.onItemVisible && window.onItemVisible($payload)", null)
        }
    }
}
