/*
 * Routes app events to a list of analytics reporters and holds them back until consent status is
 * known. init loads the first configuration edition, then builds the reporters: PrenlyticsReporter
 * always, plus PulseReporter and KantarSifoReporter for each matching entry. Each reporter is
 * wrapped with the statistics module that filters which event names it receives. Every public
 * send/log method goes through send and then invokeReporterWithCrashlyticsWrapper, which queues
 * the event closures until the first consent-status emission and then replays them in order.
 * Consent updates push feature consent and a shared consent report into every reporter, and a
 * process-level onStop asks every reporter to dispatch.
 */
package se.synenia.media.reader.reporting

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.oblera.pulse.tracker.PulseTrackerFactory
import com.oblera.pulse.tracker.TrackerEventProperties
import com.oblera.pulse.tracker.environment.PulseEnvironment
import io.requery.android.database.sqlite.RequerySQLiteOpenHelperFactory
import java.util.LinkedList
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.consentmanagement.ConsentManagementReport
import se.synenia.media.reader.consentmanagement.isNoCmp
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.media.reader.utils.DateUtils
import se.synenia.media.reader.utils.IssueTitleFinder
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.ReplicaPage
import se.synenia.prenly.domain.model.ReplicaSpread
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.reporting.model.KantarSifoStatisticsModule
import se.synenia.prenly.domain.reporting.model.PrenlyticsStatisticsModule
import se.synenia.prenly.domain.reporting.model.PulseStatisticsModule
import se.synenia.prenly.domain.reporting.model.Statistics
import se.synenia.prenly.domain.reporting.model.StatisticsModule
import unnamed.ActivityFlowMapper
import unnamed.AdapterBundle
import unnamed.AnalyticsConfig
import unnamed.AppOpenParams
import unnamed.ArticleAudioStartParams
import unnamed.ArticleAudioStopParams
import unnamed.ArticleOpenParams
import unnamed.ArticleShareParams
import unnamed.ArticleViewParams
import unnamed.BannerClickParams
import unnamed.ClientIdStorage
import unnamed.ClientIdTask
import unnamed.ColumnAdapter
import unnamed.ConfigAction
import unnamed.ConsentReport
import unnamed.CoroutineContexts
import unnamed.CoroutineLabel
import unnamed.CoroutineLauncher
import unnamed.Coroutines
import unnamed.CrashReporter
import unnamed.DatabaseCallback
import unnamed.DatabaseDriver
import unnamed.DatabaseOpenConfiguration
import unnamed.Defaults
import unnamed.EngineMonitorTask
import unnamed.EngineSetupAction
import unnamed.EngineStartupTask
import unnamed.EngineWorkerTask
import unnamed.ErrorLogger
import unnamed.ExternalAudio
import unnamed.ExternalAudioStartParams
import unnamed.ExternalAudioStopParams
import unnamed.FavoriteChangedParams
import unnamed.FlowCatchOperator
import unnamed.FlowOperator
import unnamed.FlowTransformOperator
import unnamed.HttpClientSetup
import unnamed.HttpEngine
import unnamed.HttpEngineSettings
import unnamed.InitialClientIdState
import unnamed.IoDispatcher
import unnamed.JsonFormats
import unnamed.JsonNegotiation
import unnamed.KantarSifoConfigurationProvider
import unnamed.KantarSifoReporter
import unnamed.KantarSifoReporterConfig
import unnamed.KantarSifoReporterConfiguration
import unnamed.LazyValueFactory
import unnamed.LogSeverity
import unnamed.MainDispatcher
import unnamed.PodcastData
import unnamed.PodcastEpisodeStartParams
import unnamed.PodcastEpisodeStopParams
import unnamed.PrenlyConsents
import unnamed.PrenlyticsActivityCallbacks
import unnamed.PrenlyticsAppConfig
import unnamed.PrenlyticsConfig
import unnamed.PrenlyticsConfigHolder
import unnamed.PrenlyticsConfigurationProvider
import unnamed.PrenlyticsController
import unnamed.PrenlyticsDatabase
import unnamed.PrenlyticsDispatchers
import unnamed.PrenlyticsEngine
import unnamed.PrenlyticsEventProcessor
import unnamed.PrenlyticsHttpClient
import unnamed.PrenlyticsIdManager
import unnamed.PrenlyticsReporter
import unnamed.PrenlyticsReporterConfiguration
import unnamed.PrenlyticsServerConfig
import unnamed.PrenlyticsTimingConfig
import unnamed.PrenlyticsWorker
import unnamed.PublicationOpenParams
import unnamed.PulseAnalyticsReporter
import unnamed.PulseConfiguration
import unnamed.PulseConfigurationProvider
import unnamed.PulseEventTransform
import unnamed.PulseReporter
import unnamed.PulseReporterConfig
import unnamed.PushNotificationOpenParams
import unnamed.ReachabilityCallbackBlock
import unnamed.ReachabilityCatchAction
import unnamed.ReachabilityEachAction
import unnamed.ReachabilityStartAction
import unnamed.ReplicaBoxLinkClickParams
import unnamed.ReplicaBoxLinkViewParams
import unnamed.ReplicaPageOpenParams
import unnamed.ReplicaPagesViewParams
import unnamed.ReplicaSpreadShareParams
import unnamed.Reporter
import unnamed.ReporterDependencies
import unnamed.RequestLogging
import unnamed.RequestTimeout
import unnamed.SetupAction
import unnamed.SharingStarts
import unnamed.StateFlowFactory
import unnamed.StateFlowMapper
import unnamed.TaggedLogger
import unnamed.TimestampAdapter
import unnamed.TitleOpen
import unnamed.TitleOpenParams
import unnamed.TitlesOverviewOpenParams
import unnamed.TypeAdapter
import unnamed.ValueAdapter
import unnamed.VisitIdStorage
import unnamed.VisitIdTask

object Analytics {

	/**
	 * Base URL from the app configuration, read by toDeeplinkAbsoluteUrl. While it is null, every
	 * deep-link URL in event payloads is null. It is set before any queued event can run, because
	 * events only run after consent updates are subscribed, which happens after this is assigned.
	 */
	@Volatile
	private var appBaseUrl: String? = null
	/**
	 * Stays false until onConsentStatusChanged first runs. That only happens after
	 * subscribeForCmpUpdates, which is called after reporters is assigned, so reporters is always
	 * initialized whenever this is true.
	 */
	private var readyToSend: Boolean = false
	/**
	 * Assigned by each successful configuration load. Reading it before the first assignment
	 * throws UninitializedPropertyAccessException, which is why AppLifecycleObserver checks
	 * isInitialized and why event delivery is gated on readyToSend.
	 */
	private lateinit var reporters: List<AnalyticsReporterWrapper>
	/**
	 * Holds event closures, not finished payloads, so payload fields are read only when a closure
	 * finally runs against each reporter.
	 */
	private val eventsQueue = LinkedList<(AnalyticsReporterWrapper) -> Unit>()

	/**
	 * Builds the reporter list with PrenlyticsReporter first, then one reporter per recognised
	 * configuration entry in input order. For each reporter it looks up the first statistics
	 * module of the matching type, applies configuration from it, and wraps the reporter with that
	 * module. A reporter left with a null module has every event skipped by send.
	 */
	private fun initReportersBasedOnConfig(
		context: Context,
		reporterInitConfigurations: List<AnalyticsConfig>,
		statistics: Statistics,
		appName: String,
		appBaseUrl: String?
	) {
		Analytics.appBaseUrl = appBaseUrl
		val defaultReporters = listOf<Reporter>(PrenlyticsReporter(context))
		// Unrecognised configuration types are logged and dropped. Duplicate entries of one type
		// each create their own reporter, so two PulseReporterConfig entries give two
		// PulseReporter instances.
		val configuredReporters = reporterInitConfigurations.mapNotNull { configuration ->
			when (configuration) {
				is PulseReporterConfig -> PulseReporter(context)
				is KantarSifoReporterConfig -> KantarSifoReporter(
					ActivityFlowMapper(ReporterDependencies.globalContextTracker.startedActivityFlow, 8),
					ReporterDependencies.applicationScope
				)
				else -> {
					ErrorLogger.logWarning()
					null
				}
			}
		}
		reporters = (defaultReporters + configuredReporters).map { reporter ->
			val statisticsModule: StatisticsModule? = when (reporter) {
				is PulseAnalyticsReporter -> {
					// Only the first module of this type is used and any later ones are ignored.
					// When there is none, the provider returns null and the wrapper gets a null
					// module.
					val pulseStatisticsModule =
						statistics.modules.firstNotNullOfOrNull { it as? PulseStatisticsModule }
					// The provider closes over the module found during this call, so it keeps
					// returning a configuration from that module until the next configuration load
					// replaces the reporters. toPulseConfiguration gives null when the module has
					// no consent purpose mapping.
					val configProvider = object : PulseConfigurationProvider {
						override fun getPulseConfiguration(): PulseConfiguration? =
							pulseStatisticsModule?.let { toPulseConfiguration(it) }
					}
					// The cast lets the following lines use PulseReporter members. Any reporter
					// reaching this branch that is not a PulseReporter throws ClassCastException
					// here.
					reporter as PulseReporter
					val applicationContext = reporter.context.applicationContext
					reporter.configProvider = configProvider
					// An existing environment is reused, so only the first configuration load
					// builds one. A null versionName gives an empty suffix, so the product ends in
					// "version:".
					if (reporter.pulseEnvironment == null) {
						val builder = PulseEnvironment.Builder(applicationContext, "example-epaper")
						val versionName = applicationContext.packageManager
							.getPackageInfo(applicationContext.packageName, 0).versionName ?: ""
						builder.providerProduct("example-epaper:ePaper:version:$versionName")
						reporter.pulseEnvironment = builder.build()
					}
					// A new tracker is created on every load, even when the environment is reused.
					// Tracking is enabled and default consents are set before the configuration is
					// applied. The stored tracker is the result of the two update calls, not the
					// bare tracker.
					val tracker = PulseTrackerFactory.create(reporter.pulseEnvironment!!)
					tracker.global().enableTracking(true)
					tracker.global().setConsents(PulseReporter.defaultConsents)
					reporter.applyConfiguration(reporter.configProvider, tracker, null)
					reporter.tracker = tracker.update(TrackerEventProperties())
						.update(PulseEventTransform(reporter, reporter.configProvider, tracker, 21))
					pulseStatisticsModule
				}
				is PrenlyticsReporter -> {
					val prenlyticsStatisticsModule =
						statistics.modules.firstNotNullOfOrNull { it as? PrenlyticsStatisticsModule }
					// The configuration is computed from the module and appName on every call. It
					// is read once here to decide whether there is anything to set up. When it is
					// null, the reporter keeps whatever engine it already had, or none.
					val configProvider = object : PrenlyticsConfigurationProvider {
						override fun getPrenlyticsReporterConfiguration(): PrenlyticsReporterConfiguration? =
							prenlyticsStatisticsModule?.toPrenlyticsReporterConfiguration(appName)
					}
					val prenlyticsFactory = reporter.prenlyticsFactory
					reporter.configProvider = configProvider
					val prenlyticsReporterConfiguration = configProvider.getPrenlyticsReporterConfiguration()
					if (prenlyticsReporterConfiguration != null) {
						val serverApiKey = prenlyticsReporterConfiguration.serverApiKey
						val serverUrl = prenlyticsReporterConfiguration.serverUrl
						val engine = reporter.engine
						// The whole engine graph (database, HTTP client, ID managers, worker
						// coroutines) is built only once per reporter. Later configuration loads
						// only push the new settings into the existing configHolder, in the else
						// branch.
						if (engine == null) {
							val appContext = prenlyticsFactory.context
							// The send delay is fixed at 20 seconds. The flush interval and visit
							// timeout come from the configuration in milliseconds; for example, a
							// flushIntervalMillis of 30000 becomes 30 seconds.
							val sendDelay = 20.toDuration(DurationUnit.SECONDS)
							val mainDispatcher = MainDispatcher.instance
							val ioDispatcher = IoDispatcher.instance
							var parentContext = Coroutines.supervisorJob()
							// A blank app name is treated as missing
							val engineAppName = prenlyticsReporterConfiguration.appName.takeUnless { it.isBlank() }
							val batchSize = prenlyticsReporterConfiguration.batchSize
							val flushInterval = prenlyticsReporterConfiguration.flushIntervalMillis
								.toDuration(DurationUnit.MILLISECONDS)
							val visitTimeout = prenlyticsReporterConfiguration.visitTimeoutMillis
								.toDuration(DurationUnit.MILLISECONDS)
							val appConfig = PrenlyticsAppConfig(engineAppName)
							// A negative batch size becomes 0, so -5 is passed as 0 and larger
							// values are kept as they are.
							val serverConfig = PrenlyticsServerConfig(serverUrl, serverApiKey, batchSize.coerceAtLeast(0))
							val timingConfig = PrenlyticsTimingConfig(sendDelay, flushInterval, visitTimeout, true, true)
							if (CoroutineContexts.get(parentContext, Defaults.jobKey) == null) {
								parentContext = CoroutineContexts.plus(parentContext, Coroutines.supervisorJob())
							}
							val dispatchers = PrenlyticsDispatchers(mainDispatcher, ioDispatcher, parentContext)
							val configHolder = PrenlyticsConfigHolder(
								PrenlyticsConfig(appConfig, serverConfig, timingConfig, dispatchers)
							)
							// Events and IDs are stored in a SQLite file named prenlytics.db,
							// opened through the Requery helper factory. The same database object
							// later backs event storage and both ID storages.
							val openHelper = RequerySQLiteOpenHelperFactory().create(
								DatabaseOpenConfiguration(appContext, "prenlytics.db", DatabaseCallback(), false, false)
							)
							val databaseDriver = DatabaseDriver(openHelper, null, 20)
							val engineSettings = HttpEngineSettings()
							engineSettings.configure = EngineSetupAction(1)
							engineSettings.threadsCount = 10
							val httpEngine = HttpEngine(engineSettings)

							// The activity lifecycle callbacks are registered only when the
							// application context is an Application. Otherwise the as? cast yields
							// null and the tracker is never registered.
							val lifecycleTracker = PrenlyticsController()
							lifecycleTracker.dependency = configHolder
							val applicationContext = appContext.applicationContext
							lifecycleTracker.support = applicationContext
							lifecycleTracker.result = lazy(LazyValueFactory(0))
							(applicationContext as? Application)
								?.registerActivityLifecycleCallbacks(PrenlyticsActivityCallbacks(lifecycleTracker))

							val json = JsonFormats.standard
							// The ConnectivityManager lookup uses !!, so construction throws
							// NullPointerException if the system service is unavailable. The
							// reachability state is built from a connectivity callback flow
							// followed by start, per-item and catch operators. It starts as false
							// and uses a whileSubscribed sharing policy. The event sender reads it
							// through its support field.
							val networkReachability = PrenlyticsWorker()
							val reachabilityScope = Coroutines.scopeOf(
								dispatchers.baseContext().plus(CoroutineLabel("PrenlyticsNetworkReachability"))
							)
							networkReachability.dependency = appContext.getSystemService(ConnectivityManager::class.java)!!
							networkReachability.support =
								TaggedLogger(TaggedLogger.defaults.config, "PrenlyticsNetworkReachability")
							val connectivityChanges =
								Coroutines.createFlow(ReachabilityCallbackBlock(networkReachability, null, 2))
							val reachabilityStartFlow = FlowOperator(
								ReachabilityStartAction(networkReachability, null, 0),
								connectivityChanges
							)
							val reachabilityEachFlow = FlowTransformOperator(
								2,
								reachabilityStartFlow,
								ReachabilityEachAction(networkReachability, null, 0)
							)
							val catchOperator = FlowCatchOperator(ReachabilityCatchAction(2, null, 0), null)
							networkReachability.result = Coroutines.stateIn(
								FlowOperator(reachabilityEachFlow, catchOperator),
								reachabilityScope,
								SharingStarts.whileSubscribed(1),
								false
							)

							val jsonAdapter = ColumnAdapter(json)
							val eventAdapter = ColumnAdapter(jsonAdapter, 11)
							// The same JSON column adapter fills all three slots of the bundle and
							// is also the inner adapter of eventAdapter.
							val adapterBundle = AdapterBundle(jsonAdapter, jsonAdapter, jsonAdapter)
							val typeAdapter = TypeAdapter(17)
							val timestampAdapter = TimestampAdapter(0)
							val valueAdapter = ValueAdapter(28)
							val idAdapter = TypeAdapter(0)
							val database = PrenlyticsDatabase(
								databaseDriver,
								idAdapter,
								typeAdapter,
								eventAdapter,
								adapterBundle,
								valueAdapter,
								timestampAdapter
							)

							// The JSON negotiation plugin uses the same json instance as the event
							// processor, so request bodies and processed events share one format.
							val httpSetup = HttpClientSetup()
							httpSetup.install(JsonNegotiation.KEY, SetupAction(json, 10))
							httpSetup.install(RequestTimeout.KEY, ConfigAction(17))
							httpSetup.install(RequestLogging.KEY, ConfigAction(18))
							val httpClient = PrenlyticsHttpClient(httpEngine, httpSetup, false)

							// The configuration snapshot is read once, and its dispatchers are
							// shared by visit ID storage, client ID storage and event storage.
							val currentConfig = configHolder.state.current.value
							val visitIdStorage = VisitIdStorage(database, currentConfig.dispatchers)
							val visitIdManager = PrenlyticsIdManager(0)
							visitIdManager.storage = visitIdStorage
							visitIdManager.configHolder = configHolder
							val visitIdScope = Coroutines.scopeOf(
								configHolder.state.current.value.dispatchers.baseContext()
									.plus(CoroutineLabel("PrenlyticsVisitIdManager"))
							)
							visitIdManager.dependency = TaggedLogger(TaggedLogger.defaults.config, "PrenlyticsVisitIdManager")
							// The visit ID starts as null. Its public state is mapped from
							// visitIdState and shared eagerly, so it is active as soon as it is
							// created. Two VisitIdTask coroutines are then started in the
							// manager's own labelled scope.
							val visitIdState = StateFlowFactory.create(null)
							visitIdManager.support = visitIdState
							visitIdManager.state = Coroutines.stateIn(
								StateFlowMapper(visitIdState, 7),
								visitIdScope,
								SharingStarts.eagerly,
								null
							)
							CoroutineLauncher.launch(visitIdScope, null, null, VisitIdTask(visitIdManager, null, 1), 3)
							CoroutineLauncher.launch(visitIdScope, null, null, VisitIdTask(visitIdManager, null, 0), 3)

							val storageDispatchers = currentConfig.dispatchers
							val clientIdStorage = ClientIdStorage(database, storageDispatchers)
							val clientIdManager = PrenlyticsIdManager(0)
							clientIdManager.storage = clientIdStorage
							clientIdManager.configHolder = configHolder
							clientIdManager.dependency = Defaults.idGenerator
							val clientIdScope = Coroutines.scopeOf(
								configHolder.state.current.value.dispatchers.baseContext()
									.plus(CoroutineLabel("PrenlyticsClientIdManager"))
							)
							clientIdManager.support = TaggedLogger(TaggedLogger.defaults.config, "PrenlyticsClientIdManager")
							// Unlike the visit ID, the client ID state starts from
							// InitialClientIdState rather than null, and only one task is launched
							// for it.
							clientIdManager.state = StateFlowFactory.create(InitialClientIdState.INSTANCE)
							CoroutineLauncher.launch(clientIdScope, null, null, ClientIdTask(clientIdManager, null, 0), 3)

							// This is the same PrenlyticsWorker type as the reachability monitor,
							// but here its fields hold the database, an IO-dispatcher context and
							// a logger.
							val eventStorage = PrenlyticsWorker()
							eventStorage.dependency = database
							val storageLabel = CoroutineLabel("PrenlyticsEventDatabaseStorage")
							eventStorage.support = CoroutineContexts.plus(storageDispatchers.ioDispatcher, storageLabel)
							eventStorage.result = TaggedLogger(TaggedLogger.defaults.config, "PrenlyticsEventDatabaseStorage")

							val eventProcessor = PrenlyticsEventProcessor(0)
							eventProcessor.visitIdManager = visitIdManager
							eventProcessor.clientIdManager = clientIdManager
							eventProcessor.lifecycleTracker = lifecycleTracker
							eventProcessor.configHolder = configHolder
							eventProcessor.json = json
							val processorLabel = CoroutineLabel("PrenlyticsEventProcessor")
							val configState = configHolder.state
							// Event processing runs on the main dispatcher and storage runs on the
							// IO dispatcher. Both carry the same coroutine label.
							eventProcessor.processingContext =
								CoroutineContexts.plus(configState.current.value.dispatchers.mainDispatcher, processorLabel)
							eventProcessor.storageContext =
								CoroutineContexts.plus(configState.current.value.dispatchers.ioDispatcher, processorLabel)

							// The sender combines the HTTP client, the reachability state and the
							// config holder, so sending can depend on connectivity and on the
							// current server settings.
							val eventSender = PrenlyticsController()
							eventSender.dependency = httpClient
							eventSender.support = networkReachability
							eventSender.result = configHolder
							eventSender.logger = TaggedLogger(TaggedLogger.defaults.config, "PrenlyticsHttpEventSender")
							ValueAdapter(9)

							// The engine links storage, processor, sender, configuration and visit
							// IDs. Its event channel is created with Int.MAX_VALUE capacity. The
							// three engine tasks are launched before the engine is stored on the
							// reporter.
							val prenlyticsEngine = PrenlyticsEngine()
							prenlyticsEngine.eventStorage = eventStorage
							prenlyticsEngine.eventProcessor = eventProcessor
							prenlyticsEngine.eventSender = eventSender
							prenlyticsEngine.configHolder = configHolder
							prenlyticsEngine.visitIdManager = visitIdManager
							val engineScope = Coroutines.scopeOf(
								configHolder.state.current.value.dispatchers.baseContext()
									.plus(CoroutineLabel("PrenlyticsEngine"))
							)
							val engineLoggerConfig = TaggedLogger.defaults.config
							val engineLogger = TaggedLogger(engineLoggerConfig, "PrenlyticsEngine")
							prenlyticsEngine.logger = engineLogger
							prenlyticsEngine.eventChannel = Coroutines.channel(Int.MAX_VALUE, 6, null)
							PrenlyticsEngine.setDebugEnabled(false)
							// The start message is logged only when the logger's minimum severity
							// is Debug or lower.
							if (engineLoggerConfig.minSeverity <= LogSeverity.Debug) {
								engineLogger.log(LogSeverity.Debug, "PrenlyticsEngine", "Prenlytics is started", null)
							}
							CoroutineLauncher.launch(engineScope, null, null, EngineStartupTask(prenlyticsEngine, null, 14), 3)
							CoroutineLauncher.launch(engineScope, null, null, EngineWorkerTask(prenlyticsEngine, null, 14), 3)
							CoroutineLauncher.launch(engineScope, null, null, EngineMonitorTask(prenlyticsEngine, null), 3)
							reporter.engine = prenlyticsEngine
						} else {
							// On reconfiguration, the new reporter configuration is applied to the
							// running engine through its config holder instead of building a new
							// engine.
							engine.configHolder.update(SetupAction(prenlyticsReporterConfiguration, 14))
						}
					}
					prenlyticsStatisticsModule
				}
				is KantarSifoReporter -> {
					val kantarSifoStatisticsModule =
						statistics.modules.firstNotNullOfOrNull { it as? KantarSifoStatisticsModule }
					// Enabled is true exactly when a KantarSifoStatisticsModule exists. With no
					// such module, the reporter is disabled and its wrapper also gets a null
					// module.
					val configProvider: KantarSifoConfigurationProvider = object : KantarSifoConfigurationProvider {
						override fun getKantarSifoReporterConfiguration(): KantarSifoReporterConfiguration =
							KantarSifoReporterConfiguration(kantarSifoStatisticsModule != null)
					}
					reporter.enabledState.updateState(null, configProvider.getKantarSifoReporterConfiguration().enabled)
					kantarSifoStatisticsModule
				}
				else -> {
					ErrorLogger.logWarning()
					null
				}
			}
			// The module becomes the event filter that send checks for this reporter.
			AnalyticsReporterWrapper(reporter, statisticsModule)
		}
	}

	/**
	 * Starts the asynchronous configuration load and registers the process lifecycle observer.
	 * androidx Lifecycle requires addObserver to be called on the main thread, so init must be
	 * called there.
	 */
	@JvmStatic
	fun init(context: Context, reporterInitConfigurations: List<AnalyticsConfig>) {
		initUsingAppConfig(context, reporterInitConfigurations)
		ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver)
	}

	@SuppressLint("CheckResult")
	private fun initUsingAppConfig(
		context: Context,
		reporterInitConfigurations: List<AnalyticsConfig>
	) {
		// Only the first configuration edition is used. If the stream fails or completes empty,
		// the error callback does nothing: reporters stay unset, readyToSend stays false, and
		// events keep queuing. A null appName becomes an empty string. Consent updates are
		// subscribed only after reporters is assigned, which is the order the readyToSend
		// invariant depends on.
		ConfigurationRepositoryFactory.repo.allConfigurationEditions
			.firstOrError()
			.subscribe({ configurationEdition ->
				val configurationJson = configurationEdition.configuration.json

				val statistics = configurationJson.statistics
				val appName = configurationJson.appName
				val baseUrl = configurationJson.baseUrl
				initReportersBasedOnConfig(context, reporterInitConfigurations, statistics, appName ?: "", baseUrl)
				subscribeForCmpUpdates()
			},
				{

				})
	}

	/**
	 * A null eventsToTrack enables every event, while an empty list enables none. With
	 * ["article_open"], article_open passes and article_view is skipped.
	 */
	private fun isEventEnabled(module: StatisticsModule, eventName: String): Boolean =
		module.eventsToTrack?.contains(eventName) ?: true

	/**
	 * Wrappers are unwrapped recursively to reach the delegate. Any reporter type not listed
	 * throws UnsupportedOperationException, and this runs for every reporter on each consent
	 * update.
	 */
	private fun mapReporterToCmpFeature(reporter: Reporter): Cmp.Feature = when (reporter) {
		is PulseAnalyticsReporter -> Cmp.Feature.PULSE_ANALYTICS
		is PrenlyticsReporter -> Cmp.Feature.PRENLYTICS_ANALYTICS
		is KantarSifoReporter -> Cmp.Feature.KANTAR_SIFO_ANALYTICS
		is AnalyticsReporterWrapper -> mapReporterToCmpFeature(reporter.delegateReporter)
		else -> throw UnsupportedOperationException("Reporter not handled: ${reporter::class.simpleName}")
	}

	/**
	 * KantarSifoReporter has no user-tracking feature, so it takes the null branch and
	 * isUserTrackingAllowedForReporter returns false for it.
	 */
	private fun mapReporterToCmpUserTrackingFeature(reporter: Reporter): Cmp.Feature? = when (reporter) {
		is PulseAnalyticsReporter -> Cmp.Feature.PULSE_ANALYTICS_USER_TRACKING
		is PrenlyticsReporter -> Cmp.Feature.PRENLYTICS_USER_TRACKING
		is AnalyticsReporterWrapper -> mapReporterToCmpUserTrackingFeature(reporter.delegateReporter)
		else -> {
			ErrorLogger.logDebug()
			null
		}
	}

	/**
	 * When ready, runs the invocation on each wrapper in list order. Because the loop is inside a
	 * single try, an exception from one reporter skips the remaining reporters for that event; the
	 * exception is logged and recorded with CrashReporter. When not ready, the invocation is
	 * queued instead.
	 */
	private fun invokeReporterWithCrashlyticsWrapper(reporterInvocation: (AnalyticsReporterWrapper) -> Unit) {
		if (readyToSend) {
			try {
				reporters.forEach { wrapper ->
					reporterInvocation(wrapper)
				}
			} catch (exception: Exception) {
				ErrorLogger.logError()
				CrashReporter.getInstance().recordException(exception)
			}
		} else {
			ErrorLogger.logInfo()
			// Events are held until consent is known; the oldest ones are dropped
			eventsQueue.add(reporterInvocation)
			// The size check runs after adding, so at most 9 closures are kept. With 12 events
			// before consent, events 1 to 3 are dropped and events 4 to 12 remain.
			if (eventsQueue.size >= 10) {
				eventsQueue.removeFirst()
			}
		}
	}

	/**
	 * The closure is only built here, so payload expressions such as issue.id!! are evaluated
	 * later, once per reporter, inside the try of invokeReporterWithCrashlyticsWrapper. A null
	 * there is therefore recorded rather than thrown to the caller. A reporter with a null module,
	 * or with the event not enabled, is skipped with a debug log.
	 */
	private fun send(eventName: String, onLogEnabled: (Reporter) -> Unit) {
		invokeReporterWithCrashlyticsWrapper { wrapper ->
			val reporter = wrapper.delegateReporter
			wrapper.statisticsModule
				?.takeIf { isEventEnabled(it, eventName) }
				?.let { onLogEnabled(reporter) }
				?: run {
					ErrorLogger.logDebug()
				}
		}
	}

	/**
	 * readyToSend is set before the replay so that replayed closures go straight to the reporters.
	 * Otherwise they would be re-queued into the list being iterated. Every later call does
	 * nothing, because the flag never returns to false.
	 */
	private fun onConsentStatusChanged() {
		if (!readyToSend) {
			ErrorLogger.logInfo()
			readyToSend = true
			eventsQueue.forEach { reporterInvocation ->
				invokeReporterWithCrashlyticsWrapper(reporterInvocation)
			}
			eventsQueue.clear()
		}
	}

	/*
	*  Publication Events
	* */

	@JvmStatic
	fun sendPublicationOpen(issue: Issue) = send("publication_open") { reporter ->
		reporter.logPublicationOpen(
			PublicationOpenParams(
				getSlug(issue),
				issue.id!!,
				DateUtils.toIsoDateStamp(issue.publicationDate!!),
				getSlug(IssueTitleFinder.getAndSaveTitleForIssue(issue)),
				issue.titleId.toString()
			)
		)
	}

	/*
	* Navigation Events
	* */

	fun sendTitlesOverviewOpen() = send("titles_overview_open") { reporter ->
		reporter.logTitlesOverviewOpen(TitlesOverviewOpenParams("/titles".toDeeplinkAbsoluteUrl()))
	}

	/**
	 * The title is looked up once, at call time. An unknown titleId drops the event without
	 * queuing it. The title's slug must be non-null when the closure runs.
	 */
	fun sendTitleOpen(titleId: Int) {
		val title = TitleCache.getTitle(titleId) ?: return
		send("title_open") { reporter ->
			reporter.logTitleOpen(
				TitleOpenParams(
					title.id.toString(),
					title.slug!!,
					title.relativePath.toDeeplinkAbsoluteUrl()
				)
			)
		}
	}

	/**
	 * A null title gives an empty slug, but a title whose slug is null throws
	 * NullPointerException.
	 */
	private fun getSlug(title: Title?): String = if (title == null) "" else title.slug!!

	private fun getSlug(issue: Issue?): String = if (issue == null) "" else issue.slug!!

	/**
	 * The article's slug must be non-null; there is no empty-string fallback here.
	 */
	private fun getSlug(article: Article): String = article.slug!!

	@JvmStatic
	fun sendAppOpen(notificationsActivated: Boolean) = send("prenly_app_open") { reporter ->
		reporter.logAppOpen(AppOpenParams(notificationsActivated))
	}

	@JvmStatic
	fun sendBannerClick(
		bannerType: String,
		destinationUrl: String
	) = send("banner_click") { reporter ->
		reporter.logBannerClick(BannerClickParams(bannerType, destinationUrl))
	}

	@JvmStatic
	fun sendFavoriteTitleAdd(title: Title) = send("favorite_title_add") { reporter ->
		reporter.logFavoriteAdded(
			FavoriteChangedParams(
				title.id.toString(),
				getSlug(title)
			)
		)
	}

	@JvmStatic
	fun sendFavoriteTitleRemove(title: Title) = send("favorite_title_remove") { reporter ->
		reporter.logFavoriteRemoved(
			FavoriteChangedParams(
				title.id.toString(),
				getSlug(title)
			)
		)
	}

	@JvmStatic
	fun sendPushMessageOpen(
		notificationUid: String,
		sentAt: String,
		title: String?,
		body: String
	) = send("prenly_push_notification_open") { reporter ->
		reporter.logPushNotificationOpen(PushNotificationOpenParams(notificationUid, sentAt, title, body))
	}

	/**
	 * A null article drops the event before queuing. The issue's id and date, and the article's
	 * slug and section slug, must be non-null when the closure runs.
	 */
	@JvmStatic
	fun sendArticleOpen(contextId: String, issue: Issue, article: Article?) {
		article ?: return
		send("article_open") { reporter ->
			reporter.logArticleOpen(
				ArticleOpenParams(
					issue.titleId.toString(),
					getSlug(IssueTitleFinder.getAndSaveTitleForIssue(issue)),
					issue.id!!,
					getSlug(issue),
					DateUtils.toIsoDateStamp(issue.publicationDate!!),
					article.id.toString(),
					article.externalId,
					article.name,
					getSlug(article),
					article.sectionSlug!!,
					contextId,
					article.relativePath.toDeeplinkAbsoluteUrl()
				)
			)
		}
	}

	@JvmStatic
	fun sendReplicaPageOpen(
		contextId: String,
		issue: Issue,
		page: ReplicaPage?,
		orientation: Int
	) {
		// A null page, a page with no spread, or a spread without a partSlug drops the event
		// before queuing. orientation is captured at call time, even if the closure runs later.
		page ?: return
		val replicaSpread = issue.getReplicaSpreadByPage(page) ?: return
		val partSlug = replicaSpread.partSlug ?: return
		send("replica_page_open") { reporter ->
			// In landscape the whole spread is shown
			val deeplinkUrl = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				replicaSpread.relativePath.toDeeplinkAbsoluteUrl()
			} else {
				page.relativePath.toDeeplinkAbsoluteUrl()
			}
			reporter.logReplicaPageOpen(
				ReplicaPageOpenParams(
					issue.titleId.toString(),
					getSlug(IssueTitleFinder.getAndSaveTitleForIssue(issue)),
					issue.id!!,
					getSlug(issue),
					page.pageNumber,
					partSlug,
					DateUtils.toIsoDateStamp(issue.publicationDate!!),
					contextId,
					deeplinkUrl
				)
			)
		}
	}

	@JvmStatic
	fun sendReplicaBoxLinkClick(
		contextId: String,
		issue: Issue,
		pageNumber: Int,
		boxUrl: String,
		boxUrlId: String?
	) {
		// No spread for pageNumber, or no partSlug, means nothing is sent or queued.
		issue.getReplicaSpreadByPageNumber(pageNumber)?.partSlug?.let { partSlug ->
			send("replica_box_link_click") { reporter ->
				reporter
					.logReplicaBoxLinkClick(
						ReplicaBoxLinkClickParams(
							pageNumber,
							boxUrl,
							boxUrlId,
							getSlug(IssueTitleFinder.getAndSaveTitleForIssue(issue)),
							partSlug,
							issue.titleId.toString(),
							DateUtils.toIsoDateStamp(issue.publicationDate!!),
							getSlug(issue),
							issue.id!!,
							contextId
						)
					)
			}
		}
	}

	@JvmStatic
	fun sendReplicaBoxLinkView(
		contextId: String,
		issue: Issue,
		pageNumber: Int,
		boxUrl: String,
		boxUrlId: String?
	) {
		// Same lookup and drop rules as sendReplicaBoxLinkClick, under its own event name.
		issue.getReplicaSpreadByPageNumber(pageNumber)?.partSlug?.let { partSlug ->
			send("replica_box_link_view") { reporter ->
				reporter
					.logReplicaBoxLinkView(
						ReplicaBoxLinkViewParams(
							pageNumber,
							boxUrl,
							boxUrlId,
							getSlug(IssueTitleFinder.getAndSaveTitleForIssue(issue)),
							partSlug,
							issue.titleId.toString(),
							DateUtils.toIsoDateStamp(issue.publicationDate!!),
							getSlug(issue),
							issue.id!!,
							contextId
						)
					)
			}
		}
	}

	@JvmStatic
	fun logReplicaPagesView(
		contextId: String,
		publication: Issue,
		timeSpentSeconds: Int,
		vararg pages: ReplicaPage
	) {
		val issueName = IssueTitleFinder.getAndSaveTitleForIssue(publication) ?: return
		// pages must not be empty: first() would throw NoSuchElementException here. This is
		// outside send, so the caller gets the exception. With no title, spread or partSlug the
		// event is dropped without being queued.
		val replicaSpread = publication.getReplicaSpreadByPage(pages.first()) ?: return
		val partSlug = replicaSpread.partSlug ?: return
		// Page numbers are joined in argument order, for example pages 3 and 4 give "3,4". Article
		// IDs are flattened from every box of every page in order, so boxes for articles [10,11]
		// and [12] give "10,11,12". Both strings are built at call time.
		val pageNumbers = pages.map { it.pageNumber }.joinToString(",")
		val articleIds = pages.flatMap { it.boxes }.map { it.articleId }.joinToString(",")

		send("replica_pages_view") { reporter ->
			reporter.logReplicaPagesView(
				ReplicaPagesViewParams(
					timeSpentSeconds,
					issueName.id.toString(),
					getSlug(issueName),
					publication.id!!,
					getSlug(publication),
					DateUtils.toIsoDateStamp(publication.publicationDate!!),
					partSlug,
					pageNumbers,
					articleIds,
					contextId
				)
			)
		}
	}

	@JvmStatic
	fun logReplicaPageShare(
		contextId: String,
		issue: Issue,
		spread: ReplicaSpread?
	) {
		// A null spread, or one without a partSlug, drops the event. The page numbers come from
		// all pages of the spread, not from a single page.
		spread ?: return
		val partSlug = spread.partSlug ?: return
		send("replica_spread_share") { reporter ->
			val titleId = issue.titleId.toString()
			val titleSlug = getSlug(IssueTitleFinder.getAndSaveTitleForIssue(issue))
			val issueId = issue.id!!
			val issueSlug = getSlug(issue)
			val pageNumbers = spread.pages.map { it.pageNumber }.joinToString(",")
			val publicationDate = DateUtils.toIsoDateStamp(issue.publicationDate!!)
			reporter.logReplicaSpreadShare(
				ReplicaSpreadShareParams(
					titleId,
					titleSlug,
					issueId,
					issueSlug,
					publicationDate,
					partSlug,
					pageNumbers,
					contextId
				)
			)
		}
	}

	@JvmStatic
	fun logArticleView(
		contextId: String,
		publication: Issue,
		article: Article,
		timeSpentSeconds: Int
	) {
		// An issue whose title cannot be found drops the event before queuing. An article with no
		// replica pages yields an empty pageNumbers string.
		val issueName = IssueTitleFinder.getAndSaveTitleForIssue(publication) ?: return
		val pageNumbers = publication.getReplicaPageNumbersByArticleId(article.id).joinToString(",")
		send("article_view") { reporter ->
			reporter.logArticleView(
				ArticleViewParams(
					issueName.id.toString(),
					getSlug(issueName),
					publication.id!!,
					getSlug(publication),
					DateUtils.toIsoDateStamp(publication.publicationDate!!),
					article.id.toString(),
					article.externalId,
					article.name,
					getSlug(article),
					pageNumbers,
					article.sectionSlug!!,
					contextId,
					timeSpentSeconds
				)
			)
		}
	}

	@JvmStatic
	fun logArticleShared(contextId: String, issue: Issue, article: Article?) {
		article ?: return
		send("article_share") { reporter ->
			reporter.logArticleShare(
				ArticleShareParams(
					issue.titleId.toString(),
					getSlug(IssueTitleFinder.getAndSaveTitleForIssue(issue)),
					issue.id!!,
					getSlug(issue),
					DateUtils.toIsoDateStamp(issue.publicationDate!!),
					article.id.toString(),
					article.externalId,
					article.name,
					getSlug(article),
					article.sectionSlug!!,
					contextId
				)
			)
		}
	}

	/**
	 * durationMillis is integer-divided to whole seconds, so 90500 becomes 90. An unknown title
	 * gives an empty slug, and a null publication date gives an empty date string.
	 */
	@JvmStatic
	fun logArticleAudioStart(
		auxiliaryData: TitleOpen,
		durationMillis: Long,
		playbackPosition: Int
	) {
		send("article_audio_start") { reporter ->
			reporter.logArticleAudioStart(
				ArticleAudioStartParams(
					auxiliaryData.titleId.toString(),
					IssueTitleFinder.getTitleById(auxiliaryData.titleId)?.slug ?: "",
					auxiliaryData.publicationDate?.let { DateUtils.toIsoDateStamp(it) } ?: "",
					auxiliaryData.issueId,
					auxiliaryData.issueSlug,
					auxiliaryData.articleId,
					auxiliaryData.articleName,
					auxiliaryData.articleSlug,
					playbackPosition,
					(durationMillis / 1000).toInt()
				)
			)
		}
	}

	/**
	 * Same conversions as logArticleAudioStart; playedDuration is passed through unchanged.
	 */
	@JvmStatic
	fun logArticleAudioStop(
		auxiliaryData: TitleOpen,
		durationMillis: Long,
		playbackPosition: Int,
		playedDuration: Int
	) {
		send("article_audio_stop") { reporter ->
			reporter.logArticleAudioStop(
				ArticleAudioStopParams(
					auxiliaryData.titleId.toString(),
					IssueTitleFinder.getTitleById(auxiliaryData.titleId)?.slug ?: "",
					auxiliaryData.publicationDate?.let { DateUtils.toIsoDateStamp(it) } ?: "",
					auxiliaryData.issueId,
					auxiliaryData.issueSlug,
					auxiliaryData.articleId,
					auxiliaryData.articleName,
					auxiliaryData.articleSlug,
					playbackPosition,
					(durationMillis / 1000).toInt(),
					playedDuration
				)
			)
		}
	}

	fun logPodcastEpisodeStart(
		podcastData: PodcastData,
		durationMillis: Long,
		playbackPosition: Int
	) = send("podcast_episode_start") { reporter ->
		reporter
			.logPodcastEpisodeStart(
				PodcastEpisodeStartParams(
					podcastData.episodeId,
					podcastData.episodeTitle,
					podcastData.podcastId,
					podcastData.podcastTitle,
					podcastData.publishedDate?.let { DateUtils.toIsoDateStamp(it) } ?: "",
					playbackPosition,
					(durationMillis / 1000).toInt()
				)
			)
	}

	fun logPodcastEpisodeStop(
		podcastData: PodcastData,
		durationMillis: Long,
		playbackPosition: Int,
		playedDuration: Int
	) = send("podcast_episode_stop") { reporter ->
		reporter
			.logPodcastEpisodeStop(
				PodcastEpisodeStopParams(
					podcastData.episodeId,
					podcastData.episodeTitle,
					podcastData.podcastId,
					podcastData.podcastTitle,
					podcastData.publishedDate?.let { DateUtils.toIsoDateStamp(it) } ?: "",
					playbackPosition,
					(durationMillis / 1000).toInt(),
					playedDuration
				)
			)
	}

	/**
	 * The duration comes from the ExternalAudio object itself and is truncated to whole seconds,
	 * for example 59999 becomes 59.
	 */
	fun logExternalAudioStart(
		externalAudio: ExternalAudio,
		playbackPosition: Int
	) = send("external_audio_start") { reporter ->
		reporter
			.logExternalAudioStart(
				ExternalAudioStartParams(
					externalAudio.id,
					externalAudio.title,
					playbackPosition,
					(externalAudio.durationMillis / 1000).toInt()
				)
			)
	}

	fun logExternalAudioStop(
		externalAudio: ExternalAudio,
		playbackPosition: Int,
		playedDuration: Int
	) = send("external_audio_stop") { reporter ->
		reporter
			.logExternalAudioStop(
				ExternalAudioStopParams(
					externalAudio.id,
					externalAudio.title,
					playbackPosition,
					(externalAudio.durationMillis / 1000).toInt(),
					playedDuration
				)
			)
	}

	/**
	 * Reporters without a user-tracking feature always get false, whatever the consent state.
	 */
	private fun isUserTrackingAllowedForReporter(reporter: Reporter): Boolean {
		val cmpUserTrackingFeature = mapReporterToCmpUserTrackingFeature(reporter)
		return cmpUserTrackingFeature?.let { cmpFeature ->
			ConsentManagementModuleHolder.hasConsentForFeature(cmpFeature)
		} ?: false
	}

	/**
	 * On every consent status emission, consent is pushed into the reporters first and only then
	 * is the queue replayed. Queued events are therefore sent under the updated consent. Errors
	 * from the status stream are ignored.
	 */
	@SuppressLint("CheckResult")
	private fun subscribeForCmpUpdates() {
		ConsentManagementModuleHolder.subscribeForConsentModuleStatusChanges()
			.subscribe({
				updateReportersCmpStatus()
				onConsentStatusChanged()
			}, {})
	}

	/**
	 * The consent report is fetched once per update. Its shared form is converted at most once and
	 * reused for every reporter. Destructuring the wrapper yields its delegateReporter, so type
	 * checks see the real reporter.
	 */
	private fun updateReportersCmpStatus() {
		val consentManagementReport = ConsentManagementModuleHolder.getConsentReport()
		val consentReport by lazy { consentManagementReport.toShared() }
		reporters.forEach { (reporter) ->
			reporter.setupConsent(
				ConsentManagementModuleHolder.hasConsentForFeature(mapReporterToCmpFeature(reporter)),
				isUserTrackingAllowedForReporter(reporter)
			)
			var sharedReport: ConsentReport? = consentReport
			// Prenlytics gets no consent report when no CMP is in use
			if (reporter is PrenlyticsReporter && consentManagementReport.isNoCmp()) {
				sharedReport = null
			}
			reporter.setConsentReport(sharedReport)
		}
	}

	/**
	 * Purposes missing from prenlyConsentsStatus count as not consented. When there is no status
	 * map at all, the shared report carries null instead of a PrenlyConsents.
	 */
	private fun ConsentManagementReport.toShared(): ConsentReport {
		return ConsentReport(
			moduleType,
			purposeConsentsStatus,
			serviceConsentsStatus,
			prenlyConsentsStatus?.let {
				PrenlyConsents(
					it[Cmp.Purpose.ANALYTICAL] ?: false,
					it[Cmp.Purpose.FUNCTIONAL] ?: false,
					it[Cmp.Purpose.MARKETING] ?: false,
				)
			},
			tcString
		)
	}

	/**
	 * Gives null when the module has no config or no consent purpose mapping. Converting the lists
	 * to sets removes duplicate purposes.
	 */
	private fun toPulseConfiguration(pulseStatisticsModule: PulseStatisticsModule): PulseConfiguration? =
		pulseStatisticsModule.config?.consentPurposeMapping?.let { consentPurposeMapping ->
			PulseConfiguration(
				consentPurposeMapping.analytics.toSet(),
				consentPurposeMapping.marketing.toSet(),
				consentPurposeMapping.advertisement.toSet(),
				consentPurposeMapping.personalization.toSet()
			)
		}

	/**
	 * Gives null when the base URL is unknown or the path is null or blank. Uri.Builder.path
	 * replaces any path already present in the base URL with the deep link, while keeping its
	 * scheme and authority.
	 */
	private fun String?.toDeeplinkAbsoluteUrl(): String? =
		appBaseUrl?.let { baseInternalUrl ->
			this?.takeIf { it.isNotBlank() }?.let { deepLink ->
				Uri.parse(baseInternalUrl).buildUpon().path(deepLink).build().toString()
			}
		}

	/**
	 * Reporter calls are delegated to delegateReporter, so the wrapper can stand in for the
	 * reporter while also carrying its event filter. As a data class, its first component is the
	 * delegate, which is what the destructuring in updateReportersCmpStatus relies on.
	 */
	data class AnalyticsReporterWrapper(
		val delegateReporter: Reporter,
		val statisticsModule: StatisticsModule? = null
	) : Reporter by delegateReporter

	object AppLifecycleObserver : DefaultLifecycleObserver {

		/**
		 * Runs when the whole process moves to the background and asks each reporter to dispatch
		 * through its wrapper. The isInitialized check covers a stop that happens before any
		 * configuration has loaded.
		 */
		override fun onStop(owner: LifecycleOwner) {
			if (Analytics::reporters.isInitialized) {
				Analytics.reporters.forEach { wrapper ->
					wrapper.dispatch()
				}
			}
		}
	}
}
