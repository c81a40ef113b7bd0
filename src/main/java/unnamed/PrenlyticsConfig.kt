package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json

/** What the app configuration says about Prenlytics; see toPrenlyticsReporterConfiguration. */
data class PrenlyticsReporterConfiguration(
    val appName: String,
    val serverUrl: String,
    val serverApiKey: String,
    val batchSize: Int,
    val flushIntervalMillis: Long,
    val visitTimeoutMillis: Long,
)

/** Supplies the current Prenlytics configuration; null when there is none. */
interface PrenlyticsConfigurationProvider {
    fun getPrenlyticsReporterConfiguration(): PrenlyticsReporterConfiguration?
}

/** The app name sent with each event; null when the app has none. */
data class PrenlyticsAppConfig(val appName: String?)

/** Where events are sent, the key that authorizes them, and how many go in one request. */
data class PrenlyticsServerConfig(val url: String, val apiKey: String, val batchSize: Int)

/**
 * sendDelay: wait after start before the first send. flushInterval: time between regular sends.
 * visitTimeout: a visit ends after this long without events. flushOnStart: send what is stored at
 * start. flushOnDispatch: send when the app asks (it goes to the background).
 */
data class PrenlyticsTimingConfig(
    val sendDelay: Duration,
    val flushInterval: Duration,
    val visitTimeout: Duration,
    val flushOnStart: Boolean,
    val flushOnDispatch: Boolean,
)

/** The dispatchers Prenlytics works on, and the context (with its job) all its scopes share. */
class PrenlyticsDispatchers(
    val mainDispatcher: CoroutineDispatcher,
    val ioDispatcher: CoroutineDispatcher,
    private val parentContext: CoroutineContext,
) {
    fun baseContext(): CoroutineContext = parentContext
}

data class PrenlyticsConfig(
    val app: PrenlyticsAppConfig,
    val server: PrenlyticsServerConfig,
    val timing: PrenlyticsTimingConfig,
    val dispatchers: PrenlyticsDispatchers,
)

/** The current configuration as a state. */
class PrenlyticsConfigState(val current: MutableStateFlow<PrenlyticsConfig>)

/** Holds the engine's configuration; a new app configuration is pushed in with update. */
class PrenlyticsConfigHolder(initial: PrenlyticsConfig) {
    val state = PrenlyticsConfigState(MutableStateFlow(initial))

    fun update(action: SetupAction) {
        state.current.update { action.applyTo(it) }
    }
}

/**
 * A value handed to a setup step: a [PrenlyticsReporterConfiguration] to apply to the engine's
 * configuration, or the [Json] format for the HTTP client's bodies. kind is not used.
 */
class SetupAction(val value: Any?, private val kind: Int) {

    fun applyTo(config: PrenlyticsConfig): PrenlyticsConfig {
        val reporterConfiguration = value as? PrenlyticsReporterConfiguration ?: return config
        return config.copy(
            app = PrenlyticsAppConfig(reporterConfiguration.appName.takeUnless { it.isBlank() }),
            server = PrenlyticsServerConfig(
                reporterConfiguration.serverUrl,
                reporterConfiguration.serverApiKey,
                reporterConfiguration.batchSize.coerceAtLeast(0),
            ),
            timing = config.timing.copy(
                flushInterval = reporterConfiguration.flushIntervalMillis.toDuration(DurationUnit.MILLISECONDS),
                visitTimeout = reporterConfiguration.visitTimeoutMillis.toDuration(DurationUnit.MILLISECONDS),
            ),
        )
    }

    val json: Json?
        get() = value as? Json
}
