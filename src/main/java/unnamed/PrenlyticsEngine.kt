package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/** Gives the Prenlytics setup the app context. */
class PrenlyticsFactory(val context: Context)

/** One event handed to the engine, with the consent that held when it happened. */
data class PrenlyticsEvent(
    val name: String,
    val properties: JsonObject,
    val userTrackingAllowed: Boolean,
    val consentReport: ConsentReport?,
    val createdAtMillis: Long = System.currentTimeMillis(),
)

/**
 * Takes events on [eventChannel], completes and stores them (worker task), and sends what is
 * stored in batches: after start, every flush interval, when the network comes back, when a
 * batch is full and when the app asks (monitor task).
 */
class PrenlyticsEngine {
    lateinit var eventStorage: PrenlyticsWorker
    lateinit var eventProcessor: PrenlyticsEventProcessor
    lateinit var eventSender: PrenlyticsController
    lateinit var configHolder: PrenlyticsConfigHolder
    lateinit var visitIdManager: PrenlyticsIdManager
    lateinit var logger: TaggedLogger
    lateinit var eventChannel: Channel<PrenlyticsEvent>

    /** The scope the engine's tasks run in; set when the startup task runs. */
    @Volatile
    var scope: CoroutineScope? = null

    private val flushMutex = Mutex()

    fun track(event: PrenlyticsEvent) {
        if (eventChannel.trySend(event).isFailure) {
            logger.warn("Event ${event.name} could not be queued")
        }
    }

    /** Sends soon what is stored, if the configuration asks for that on dispatch. */
    fun requestFlush() {
        if (!configHolder.state.current.value.timing.flushOnDispatch) return
        scope?.launch { flush() }
    }

    /** Sends stored events batch by batch until none is left or a send fails. */
    suspend fun flush() = flushMutex.withLock {
        val batchSize = batchSize()
        try {
            while (true) {
                val events = eventStorage.pending(batchSize)
                if (events.isEmpty()) break
                if (!eventSender.send(events)) {
                    logger.debug("Sending ${events.size} events failed; they are kept")
                    break
                }
                eventStorage.delete(events.map { it.rowId })
                if (events.size < batchSize) break
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error("Sending events failed", e)
        }
    }

    fun batchSize(): Int = configHolder.state.current.value.server.batchSize.takeIf { it > 0 } ?: DEFAULT_BATCH_SIZE

    companion object {
        private const val DEFAULT_BATCH_SIZE = 50

        @JvmStatic
        fun setDebugEnabled(enabled: Boolean) {
            TaggedLogger.defaults.config.minSeverity = if (enabled) LogSeverity.Debug else LogSeverity.Info
        }
    }
}

/** Startup: remembers the scope and, after the send delay, sends what earlier runs stored. */
class EngineStartupTask(private val engine: PrenlyticsEngine, private val continuation: Any?, private val flags: Int) :
    CoroutineTask {
    override suspend fun run(scope: CoroutineScope) {
        engine.scope = scope
        val timing = engine.configHolder.state.current.value.timing
        if (timing.flushOnStart) {
            delay(timing.sendDelay)
            engine.flush()
        }
    }
}

/** Completes and stores each event from the channel; a full batch is sent at once. */
class EngineWorkerTask(private val engine: PrenlyticsEngine, private val continuation: Any?, private val flags: Int) :
    CoroutineTask {
    override suspend fun run(scope: CoroutineScope) {
        for (event in engine.eventChannel) {
            try {
                val payload = engine.eventProcessor.process(event)
                withContext(engine.eventProcessor.storageContext) {
                    engine.eventStorage.store(event.name, payload, event.createdAtMillis)
                }
                if (engine.eventStorage.count() >= engine.batchSize()) engine.flush()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                engine.logger.error("Event ${event.name} could not be stored", e)
            }
        }
    }
}

/** After the send delay: sends every flush interval, and whenever the network becomes reachable. */
class EngineMonitorTask(private val engine: PrenlyticsEngine, private val continuation: Any?) : CoroutineTask {
    override suspend fun run(scope: CoroutineScope) {
        delay(engine.configHolder.state.current.value.timing.sendDelay)
        scope.launch {
            engine.eventSender.reachability.onlineState.collect { online ->
                if (online) engine.flush()
            }
        }
        while (true) {
            delay(engine.configHolder.state.current.value.timing.flushInterval)
            engine.flush()
        }
    }
}

/**
 * Completes an event before it is stored: event and visit ids, time, app name, client id (only
 * with user tracking consent), whether the app is in the foreground, and the consent state.
 */
class PrenlyticsEventProcessor(private val kind: Int) {
    lateinit var visitIdManager: PrenlyticsIdManager
    lateinit var clientIdManager: PrenlyticsIdManager
    lateinit var lifecycleTracker: PrenlyticsController
    lateinit var configHolder: PrenlyticsConfigHolder
    lateinit var json: Json
    lateinit var processingContext: CoroutineContext
    lateinit var storageContext: CoroutineContext

    suspend fun process(event: PrenlyticsEvent): JsonObject = withContext(processingContext) {
        val config = configHolder.state.current.value
        val visitId = visitIdManager.touchVisit(event.createdAtMillis)
        val clientId = if (event.userTrackingAllowed) clientIdManager.awaitClientId() else null
        buildJsonObject {
            put("event_id", UUID.randomUUID().toString())
            put("event", event.name)
            put("created_at", isoTimestamp(event.createdAtMillis))
            config.app.appName?.let { put("app_name", it) }
            put("visit_id", visitId)
            clientId?.let { put("client_id", it) }
            put("in_foreground", lifecycleTracker.isInForeground)
            event.consentReport?.let { report ->
                putJsonObject("consent") {
                    put("module_type", report.moduleType)
                    report.tcString?.let { put("tc_string", it) }
                    report.prenlyConsents?.let { consents ->
                        put("analytical", consents.analytical)
                        put("functional", consents.functional)
                        put("marketing", consents.marketing)
                    }
                }
            }
            put("properties", event.properties)
        }
    }

    private fun isoTimestamp(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(millis))
}

/**
 * Keeps one id. As visit id manager: storage is a [VisitIdStorage], dependency its logger,
 * support the MutableStateFlow of the visit and state the current visit id. As client id
 * manager: storage is a [ClientIdStorage], dependency the [IdGenerator], support its logger and
 * state the MutableStateFlow of the [ClientIdState].
 */
class PrenlyticsIdManager(private val kind: Int) {
    lateinit var storage: Any
    lateinit var configHolder: PrenlyticsConfigHolder
    lateinit var dependency: Any
    lateinit var support: Any
    lateinit var state: StateFlow<Any?>

    @Suppress("UNCHECKED_CAST")
    private val visits: MutableStateFlow<VisitId?>
        get() = support as MutableStateFlow<VisitId?>

    /** The id of the visit at [nowMillis]; a new visit starts after the visit timeout. */
    fun touchVisit(nowMillis: Long): String {
        val timeoutMillis = configHolder.state.current.value.timing.visitTimeout.inWholeMilliseconds
        return visits.updateAndGet { current ->
            if (current == null || nowMillis - current.lastActivityMillis > timeoutMillis) {
                VisitId(UUID.randomUUID().toString(), nowMillis)
            } else {
                current.copy(lastActivityMillis = nowMillis)
            }
        }!!.id
    }

    /** Takes up the stored visit unless a visit has already started. */
    suspend fun restoreVisit() {
        val stored = (storage as VisitIdStorage).load() ?: return
        visits.compareAndSet(null, stored)
    }

    /** Stores the visit each time it changes. */
    suspend fun persistVisits() {
        visits.collect { visit -> visit?.let { (storage as VisitIdStorage).save(it) } }
    }

    /**
     * Loads the stored client id, or makes and stores a new one, and makes it ready. When the
     * database fails, a new id is used for this run only.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadClientId() {
        val clientIdStorage = storage as ClientIdStorage
        val idGenerator = dependency as IdGenerator
        val clientId = try {
            clientIdStorage.load() ?: idGenerator.newId().also { clientIdStorage.save(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            (support as? TaggedLogger)?.error("Client id could not be stored", e)
            idGenerator.newId()
        }
        (state as MutableStateFlow<ClientIdState>).value = ReadyClientIdState(clientId)
        (support as? TaggedLogger)?.debug("Client id is ready")
    }

    suspend fun awaitClientId(): String = (state.first { it is ReadyClientIdState } as ReadyClientIdState).clientId
}

/** kind 1 restores the stored visit, kind 0 stores the visit each time it changes. */
class VisitIdTask(private val manager: PrenlyticsIdManager, private val continuation: Any?, private val kind: Int) :
    CoroutineTask {
    override suspend fun run(scope: CoroutineScope) {
        if (kind == 1) manager.restoreVisit() else manager.persistVisits()
    }
}

/** Makes the client id ready. */
class ClientIdTask(private val manager: PrenlyticsIdManager, private val continuation: Any?, private val kind: Int) :
    CoroutineTask {
    override suspend fun run(scope: CoroutineScope) {
        manager.loadClientId()
    }
}

/**
 * Two roles. Lifecycle tracker: dependency is the config holder, support the app context and
 * result a Lazy of the started-activity count. Event sender: dependency is the
 * [PrenlyticsHttpClient], support the network reachability [PrenlyticsWorker] and result the
 * config holder.
 */
class PrenlyticsController {
    lateinit var dependency: Any
    lateinit var support: Any
    lateinit var result: Any
    var logger: TaggedLogger? = null

    @Suppress("UNCHECKED_CAST")
    private val startedActivities: MutableStateFlow<Int>
        get() = (result as Lazy<*>).value as MutableStateFlow<Int>

    fun onActivityStarted() = startedActivities.update { it + 1 }

    fun onActivityStopped() = startedActivities.update { (it - 1).coerceAtLeast(0) }

    val isInForeground: Boolean
        get() = startedActivities.value > 0

    val reachability: PrenlyticsWorker
        get() = support as PrenlyticsWorker

    /** Sends the events; false when the network is unreachable or the server did not take them. */
    suspend fun send(events: List<StoredPrenlyticsEvent>): Boolean {
        if (!reachability.isOnline()) return false
        val config = (result as PrenlyticsConfigHolder).state.current.value
        val sent = (dependency as PrenlyticsHttpClient)
            .postEvents(config.server.url, config.server.apiKey, config.app.appName, events.map { it.payload })
        logger?.debug(if (sent) "Sent ${events.size} events" else "Could not send ${events.size} events")
        return sent
    }
}

/** The started-activity count of the lifecycle tracker. */
class LazyValueFactory(private val kind: Int) : () -> MutableStateFlow<Int> {
    override fun invoke(): MutableStateFlow<Int> = MutableStateFlow(0)
}

/** Tells the lifecycle tracker when activities start and stop. */
class PrenlyticsActivityCallbacks(private val tracker: PrenlyticsController) : Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity) {
        tracker.onActivityStarted()
    }

    override fun onActivityStopped(activity: Activity) {
        tracker.onActivityStopped()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

/**
 * Two roles. Network reachability: dependency is the ConnectivityManager, support its logger and
 * result the StateFlow of whether the network is reachable. Event storage: dependency is the
 * [PrenlyticsDatabase], support the context database work runs in and result its logger.
 */
class PrenlyticsWorker {
    lateinit var dependency: Any
    lateinit var support: Any
    lateinit var result: Any

    val connectivityManager: ConnectivityManager
        get() = dependency as ConnectivityManager

    @Suppress("UNCHECKED_CAST")
    val onlineState: StateFlow<Boolean>
        get() = result as StateFlow<Boolean>

    /** Whether the network is reachable, as last reported, or asked now if nothing listens. */
    fun isOnline(): Boolean = onlineState.value || currentlyOnline()

    fun currentlyOnline(): Boolean {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) return true
        // Hosts that report no capabilities for the active network still tell whether it is connected.
        @Suppress("DEPRECATION")
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    val reachabilityLogger: TaggedLogger
        get() = support as TaggedLogger

    private val database: PrenlyticsDatabase
        get() = dependency as PrenlyticsDatabase

    private val storageContext: CoroutineContext
        get() = support as CoroutineContext

    suspend fun store(type: String, payload: JsonObject, createdAtMillis: Long) =
        withContext(storageContext) { database.insertEvent(type, payload, createdAtMillis) }

    suspend fun pending(limit: Int): List<StoredPrenlyticsEvent> =
        withContext(storageContext) { database.selectEvents(limit) }

    suspend fun delete(rowIds: List<Long>) = withContext(storageContext) { database.deleteEvents(rowIds) }

    suspend fun count(): Long = withContext(storageContext) { database.countEvents() }
}

/** Reports network changes of the reachability worker as true (reachable) or false. */
class ReachabilityCallbackBlock(private val worker: PrenlyticsWorker, private val continuation: Any?, private val kind: Int) :
    FlowProducerBlock<Boolean> {
    override suspend fun produce(scope: ProducerScope<Boolean>) {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                scope.trySend(true)
            }

            override fun onLost(network: Network) {
                scope.trySend(worker.currentlyOnline())
            }
        }
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        worker.connectivityManager.registerNetworkCallback(request, callback)
        scope.awaitClose { worker.connectivityManager.unregisterNetworkCallback(callback) }
    }
}

/** Starts the reachability flow with the current state. */
class ReachabilityStartAction(private val worker: PrenlyticsWorker, private val continuation: Any?, private val kind: Int) :
    FlowStartAction<Boolean> {
    override suspend fun onStart(collector: FlowCollector<Boolean>) {
        collector.emit(worker.currentlyOnline())
    }
}

/** Logs each reachability change. */
class ReachabilityEachAction(private val worker: PrenlyticsWorker, private val continuation: Any?, private val kind: Int) :
    FlowEachAction<Boolean> {
    override suspend fun onEach(value: Boolean) {
        worker.reachabilityLogger.debug("Network reachable: $value")
    }
}

/** A failing reachability flow ends with unreachable. */
class ReachabilityCatchAction(private val arity: Int, private val continuation: Any?, private val kind: Int) :
    FlowCatchAction<Boolean> {
    override suspend fun onError(collector: FlowCollector<Boolean>, cause: Throwable) {
        collector.emit(false)
    }
}
