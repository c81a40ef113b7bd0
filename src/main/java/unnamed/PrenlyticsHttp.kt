package unnamed

import android.util.Log
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import okhttp3.Dispatcher
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

/** A change to the OkHttp builder of an [HttpEngine]; kind 1 retries requests whose connection failed. */
class EngineSetupAction(private val kind: Int) {
    fun apply(builder: OkHttpClient.Builder) {
        if (kind == 1) builder.retryOnConnectionFailure(true)
    }
}

/** How the HTTP engine is built: an extra setup step and how many requests may run at once. */
class HttpEngineSettings {
    var configure: EngineSetupAction? = null
    var threadsCount: Int = 4
}

/** The OkHttp client underneath, with its own thread pool of settings.threadsCount threads. */
class HttpEngine(settings: HttpEngineSettings) {
    val client: OkHttpClient

    init {
        val threads = settings.threadsCount.coerceAtLeast(1)
        val dispatcher = Dispatcher(Executors.newFixedThreadPool(threads))
        dispatcher.maxRequests = threads
        dispatcher.maxRequestsPerHost = threads
        val builder = OkHttpClient.Builder().dispatcher(dispatcher)
        settings.configure?.apply(builder)
        client = builder.build()
    }

    fun close() {
        client.dispatcher.executorService.shutdown()
        client.connectionPool.evictAll()
    }
}

/** Names a feature installed into an [HttpClientSetup]. */
class HttpPluginKey(val name: String)

/** Bodies are JSON in the format given with the key's SetupAction. */
object JsonNegotiation {
    @JvmField
    val KEY = HttpPluginKey("JsonNegotiation")
}

/** Requests time out; see [ConfigAction]. */
object RequestTimeout {
    @JvmField
    val KEY = HttpPluginKey("RequestTimeout")
}

/** Requests are logged. */
object RequestLogging {
    @JvmField
    val KEY = HttpPluginKey("RequestLogging")
}

/** Settings of an installed feature: kind 17 is a 30 second timeout, kind 18 logs request lines. */
class ConfigAction(val kind: Int) {
    fun apply(builder: OkHttpClient.Builder) {
        when (kind) {
            17 -> builder.callTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
            18 -> builder.addInterceptor(
                HttpLoggingInterceptor { message -> Log.d("PrenlyticsHttpClient", message) }
                    .setLevel(HttpLoggingInterceptor.Level.BASIC)
            )
        }
    }
}

/** The features an [PrenlyticsHttpClient] is built with. */
class HttpClientSetup {
    val plugins = LinkedHashMap<HttpPluginKey, Any>()

    fun install(key: HttpPluginKey, action: Any) {
        plugins[key] = action
    }
}

/** Sends Prenlytics events as JSON over HTTP. closeEngine: close the engine with the client. */
class PrenlyticsHttpClient(
    private val engine: HttpEngine,
    setup: HttpClientSetup,
    private val closeEngine: Boolean,
) {
    private val json: Json = (setup.plugins[JsonNegotiation.KEY] as? SetupAction)?.json ?: JsonFormats.standard
    private val client: OkHttpClient = engine.client.newBuilder().also { builder ->
        setup.plugins.values.filterIsInstance<ConfigAction>().forEach { it.apply(builder) }
    }.build()

    /**
     * Posts the events to [url]. True when the server took them, or refused them for good (a
     * client error other than 408 or 429), so they are not sent again; false to try again later.
     */
    suspend fun postEvents(url: String, apiKey: String, appName: String?, events: List<JsonElement>): Boolean =
        withContext(Dispatchers.IO) {
            val body = buildJsonObject {
                appName?.let { put("app_name", it) }
                putJsonArray("events") { events.forEach { add(it) } }
            }
            val httpUrl = url.toHttpUrlOrNull() ?: return@withContext false
            val request = Request.Builder()
                .url(httpUrl)
                .header("X-Api-Key", apiKey)
                .post(json.encodeToString(JsonElement.serializer(), body).toRequestBody(JSON_MEDIA_TYPE))
                .build()
            try {
                client.newCall(request).execute().use { response ->
                    response.isSuccessful ||
                        (response.code in 400..499 && response.code != 408 && response.code != 429)
                }
            } catch (e: IOException) {
                false
            }
        }

    fun close() {
        if (closeEngine) engine.close()
    }

    private companion object {
        val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }
}
