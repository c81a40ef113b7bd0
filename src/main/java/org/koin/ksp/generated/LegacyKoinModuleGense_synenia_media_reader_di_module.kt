/*
 * Builds one Koin module that holds the app's dependency graph: app-wide singletons, factories
 * that make a new object on each request, view models, and objects tied to typed scopes. Some
 * singletons come from factory methods on a single LegacyKoinModule instance; the rest call
 * constructors directly. Each get() is resolved by the constructor or method parameter type at the
 * moment the owning instance is first built, so definitions may refer to each other in any order.
 * Singletons marked createdAtStart are built eagerly and pull their dependencies with them.
 * Runtime values such as ids, hosts and coroutine scopes come from caller-supplied parameters,
 * read by position and type.
 */
package org.koin.ksp.generated

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.ScopeCallback
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import org.orbitmvi.orbit.ContainerHost

import se.synenia.media.reader.account.service.PrenlyUserDataProvider
import se.synenia.media.reader.account.service.PrenlyUserManagerProvider
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.app.PrenlyApiStateHandler
import se.synenia.media.reader.app.update.AppUpdateManager
import se.synenia.media.reader.app.upgrade.AppUpgradeManager
import se.synenia.media.reader.app.upgrade.AppUpgradeStateStorage
import se.synenia.media.reader.app.upgrade.SyneniaUpgradeManager
import se.synenia.media.reader.app.upgrade.SyneniaUpgradeStateStorage
import se.synenia.media.reader.apprating.AppRatingManager
import se.synenia.media.reader.apprating.AppRatingStorage
import se.synenia.media.reader.apprating.PrenlyAppRatingManager
import se.synenia.media.reader.apprating.PrenlyAppRatingStorage
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManager
import se.synenia.media.reader.audio.AudioPlayerViewModel
import se.synenia.media.reader.audio.DefaultExternalAudioDetailsProvider
import se.synenia.media.reader.audio.PrenlyArticleAudioDetailsProvider
import se.synenia.media.reader.audio.PrenlyAudioAnalyticsProvider
import se.synenia.media.reader.audio.SharedPreferenceAudioQueueStorage
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.device.DeviceUuidFactory
import se.synenia.media.reader.device.PrenlyDeviceUuidFactory
import se.synenia.media.reader.di.module.LegacyKoinModule
import se.synenia.media.reader.dialog.readersettings.ReaderSettingsViewModel
import se.synenia.media.reader.dialog.readersettings.state.DefaultReaderSettingsActionProcessor
import se.synenia.media.reader.dialog.readersettings.state.ReaderSettingsActionProcessor
import se.synenia.media.reader.dialog.readersettings.storage.DefaultReaderSettingsRepository
import se.synenia.media.reader.dialog.readersettings.storage.DefaultReaderSettingsStorage
import se.synenia.media.reader.dialog.readersettings.storage.ReaderSettingsRepository
import se.synenia.media.reader.dialog.readersettings.storage.ReaderSettingsStorage
import se.synenia.media.reader.forcelogin.ForceLoginViewModel
import se.synenia.media.reader.forcelogin.ForceLoginWatchdog
import se.synenia.media.reader.instructions.InstructionsViewModel
import se.synenia.media.reader.instructions.state.DefaultInstructionsActionProcessor
import se.synenia.media.reader.instructions.state.InstructionsActionProcessor
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.launchflow.DefaultLaunchFlowContainer
import se.synenia.media.reader.launchflow.LaunchFlowContainer
import se.synenia.media.reader.launchflow.LaunchFlowFactory
import se.synenia.media.reader.launchflow.steps.CacheAppConfigurationStep
import se.synenia.media.reader.launchflow.steps.ForceLoginStep
import se.synenia.media.reader.launchflow.steps.HideSplashStep
import se.synenia.media.reader.launchflow.steps.ShowCmpIntroStep
import se.synenia.media.reader.launchflow.steps.ShowStartPageStep
import se.synenia.media.reader.launchflow.steps.SyncAppLocalesStep
import se.synenia.media.reader.locale.AndroidPlatformLocaleHandler
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.podcastmanager.PodcastManager
import se.synenia.media.reader.pushmessages.PrenlyNotificationPermissionContract
import se.synenia.media.reader.pushmessages.PrenlyNotificationsPermissionProvider
import se.synenia.media.reader.pushmessages.PrenlyPushMessagesProvider
import se.synenia.media.reader.pushmessages.PushMessagesDispatcher
import se.synenia.media.reader.pushmessages.PushMessagesProvider
import se.synenia.media.reader.pushmessages.settings.AppNotificationSettingsManager
import se.synenia.media.reader.pushmessages.settings.PrenlyNotificationSettingsManager
import se.synenia.media.reader.replica.ReplicaAnalyticReporter
import se.synenia.media.reader.replica.interstitials.InterstitialAdViewModel
import se.synenia.media.reader.replica.renderer.cache.RenderCache
import se.synenia.media.reader.replica.screens.ReplicaViewModel
import se.synenia.media.reader.replica.screens.state.DefaultReplicaScreenActionProcessor
import se.synenia.media.reader.replica.screens.state.ReplicaOrbitHost
import se.synenia.media.reader.replica.screens.state.ReplicaScreenActionProcessor
import se.synenia.media.reader.replica.usecase.DownloadIssueUseCase
import se.synenia.media.reader.reporting.Analytics
import se.synenia.media.reader.reporting.Crashlytics
import se.synenia.media.reader.reporting.context.AnalyticContext
import se.synenia.media.reader.reporting.context.AnalyticContextRegistry
import se.synenia.media.reader.reporting.context.DefaultAnalyticContext
import se.synenia.media.reader.repository.PublicationRepository
import se.synenia.media.reader.screens.articlereader.ArticleReaderViewModel
import se.synenia.media.reader.screens.mycontent.MyContentViewModel
import se.synenia.media.reader.screens.mycontent.downloaded.DownloadedViewModel
import se.synenia.media.reader.screens.mycontent.favorites.FavoritesViewModel
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserViewModel
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsArgs
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsViewModel
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeViewModel
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewViewModel
import se.synenia.media.reader.screens.settings.SettingsViewModel
import se.synenia.media.reader.screens.settings.automaticdownload.AutomaticDownloadsViewModel
import se.synenia.media.reader.screens.settings.automaticdownload.state.AutomaticDownloadsActionProcessor
import se.synenia.media.reader.screens.settings.automaticdownload.state.DefaultAutomaticDownloadsActionProcessor
import se.synenia.media.reader.screens.settings.notifications.NotificationSettingsViewModel
import se.synenia.media.reader.screens.settings.notifications.state.DefaultNotificationSettingsActionProcessor
import se.synenia.media.reader.screens.settings.notifications.state.NotificationSettingsActionProcessor
import se.synenia.media.reader.screens.startpage.ComponentsManagerViewModel
import se.synenia.media.reader.screens.startpage.DefaultHomePageManager
import se.synenia.media.reader.screens.startpage.HomePageManager
import se.synenia.media.reader.screens.startpage.HomePageViewModel
import se.synenia.media.reader.screens.startpage.StartPageViewModel
import se.synenia.media.reader.screens.titlepage.TitlePageViewModel
import se.synenia.media.reader.screens.usertitlepicker.UserTitlePickerViewModel
import se.synenia.media.reader.screens.usertitlepicker.state.DefaultUserTitlePickerScreenActionProcessor
import se.synenia.media.reader.screens.usertitlepicker.state.UserTitlePickerScreenActionProcessor
import se.synenia.media.reader.session.PrenlyUserNavigationManager
import se.synenia.media.reader.session.UserNavigationManager
import se.synenia.media.reader.session.UserNavigationProvider
import se.synenia.media.reader.session.UserNavigationWriter
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.api.TitleApi
import se.synenia.media.reader.titlemanager.api.TitleApiImpl
import se.synenia.media.reader.titlemanager.storage.TitleStorage
import se.synenia.media.reader.ui.PrenlyThemeProvider
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.ArticleFragmentStorage
import se.synenia.media.reader.utils.DefaultApiConfiguration
import se.synenia.media.reader.utils.DefaultArticleFragmentStorage
import se.synenia.media.reader.web.JavascriptBridge
import se.synenia.media.reader.widget.startpage.WebContentRepository
import se.synenia.media.reader.widget.startpage.banner.BannerComponentPresenter
import se.synenia.media.reader.widget.startpage.banner.state.BannerComponentActionProcessor
import se.synenia.media.reader.widget.startpage.banner.state.DefaultBannerComponentActionProcessor
import se.synenia.media.reader.widget.startpage.podcast.PodcastComponentPresenter
import se.synenia.media.reader.widget.startpage.podcast.state.DefaultPodcastComponentActionProcessor
import se.synenia.media.reader.widget.startpage.podcast.state.PodcastComponentActionProcessor
import se.synenia.prenly.domain.account.service.UserDataProvider
import se.synenia.prenly.domain.model.PodcastEpisode
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.startpage.banner.BannerParams

import unnamed.ApiConfiguration
import unnamed.ApiStateHandler
import unnamed.ArticleAudioDetailsProvider
import unnamed.AudioAnalyticsProvider
import unnamed.AudioQueueStorage
import unnamed.CmpUpdater
import unnamed.ContentBuilderFunction
import unnamed.ExternalAudioDetailsProvider
import unnamed.LocaleHandler
import unnamed.MediaHostHandler
import unnamed.MissingAppConfigHandler
import unnamed.NotificationsPermissionProvider
import unnamed.PermissionContract
import unnamed.ReaderAnalyticsProvider
import unnamed.RepositoryContextTokenStorageProvider
import unnamed.RepositoryEventBus
import unnamed.StorageUtilsProvider
import unnamed.ThemeProvider
import unnamed.TitleCacheUpdateTrigger
import unnamed.TtsManager
import unnamed.UserManagerProvider
import unnamed.ApplicationCoroutineScope

/**
 * Opts in to the Koin APIs marked as internal that this definition body relies on. Without it the
 * usage would raise an opt-in warning or error at compile time.
 */
@OptIn(KoinInternalApi::class)
private fun Module.defineModule() {
    // Instance whose factory methods back the module-provided definitions.
    val module = LegacyKoinModule()
    // Marked createdAtStart, so the singleton is built when Koin creates eager instances, not on
    // first use. Any dependency that cannot be resolved then makes startup fail, rather than
    // failing later at the first injection.
    single(createdAtStart = true) { module.crashlytics() } bind Crashlytics::class
    single(createdAtStart = true) { module.analytics(get(), get()) } bind Analytics::class
    single(createdAtStart = true) { module.consentManagementModuleHolder(get()) } bind ConsentManagementModuleHolder::class
    // Eager like its neighbours, so its single get() dependency is also built at start, even if
    // that dependency's own definition is lazy.
    single(createdAtStart = true) { module.renderCache(get()) } bind RenderCache::class
    single(createdAtStart = true) { module.ttsManager(get(), get()) } bind TtsManager::class
    // Lazy: TitleStorage is built only when something asks for it. The eager titleManager on the
    // next line may be such a request, and in that case it is built at start as well.
    single { module.titleStorage(get()) } bind TitleStorage::class
    single(createdAtStart = true) { module.titleManager(get(), get(), get()) } bind TitleManager::class
    // Registered under two extra types. Resolving IssueManager or PrenlyIssueManager returns the
    // same instance, so state held by one is seen through the other.
    single(createdAtStart = true) { module.prenlyIssueManager() } binds arrayOf(IssueManager::class, PrenlyIssueManager::class)
    single { module.readerAnalyticsProvider() } bind ReaderAnalyticsProvider::class
    single { module.repositoryEventBusProvider() } bind RepositoryEventBus::class
    single { module.repositoryContextTokenStorageProvider() } bind RepositoryContextTokenStorageProvider::class
    single { module.mediaHostHandler() } bind MediaHostHandler::class
    single { module.missingAppConfigHandler() } bind MissingAppConfigHandler::class
    single { module.cmpUpdater() } bind CmpUpdater::class
    single { module.titleCacheUpdateTrigger() } bind TitleCacheUpdateTrigger::class
    single { module.archiveFilterManager() } bind ArchiveFilterManager::class
    single { module.storageUtilsProvider() } bind StorageUtilsProvider::class
    single { module.repository() } bind Repository::class
    single { module.podcastManager(get()) } bind PodcastManager::class
    single { module.appUpdateManager(get()) } bind AppUpdateManager::class
    single { module.authorityFactory() } bind AuthorityFactory::class
    single { module.eventBus() } bind EventBus::class
    single { module.userManager() } bind UserManager::class
    single { TitleApiImpl(get()) } bind TitleApi::class
    // Bound to its own class, so it is resolvable by that one type only.
    single { LaunchFlowFactory() } bind LaunchFlowFactory::class
    // Eager container. Its get() argument is created at this point, even though the factory
    // definition above it is lazy.
    single(createdAtStart = true) { DefaultLaunchFlowContainer(get()) } bind LaunchFlowContainer::class
    // No bind clause. Resolvable only as PublicationRepository, not through any interface it may
    // implement. The four get() calls are each typed by its constructor parameters.
    single { PublicationRepository(get(), get(), get(), get()) }
    single { PrenlyThemeProvider(get()) } bind ThemeProvider::class
    single { DefaultHomePageManager() } bind HomePageManager::class
    single { DefaultUserTitlePickerScreenActionProcessor(get(), get(), get()) } bind UserTitlePickerScreenActionProcessor::class
    single { PrenlyApiStateHandler(get()) } bind ApiStateHandler::class
    single { SyneniaUpgradeStateStorage() } bind AppUpgradeStateStorage::class
    single { PrenlyUserManagerProvider() } bind UserManagerProvider::class
    single { PrenlyUserDataProvider() } bind UserDataProvider::class
    // Eager dispatcher. Its arguments are matched by position. The second is resolved by the
    // PRENLY_PUSH_MESSAGES_PROVIDER name, which must exist or startup throws. The third uses
    // getOrNull, so with no CUSTOM_PUSH_MESSAGES_PROVIDER definition it receives null and startup
    // continues.
    single(createdAtStart = true) {
        PushMessagesDispatcher(
            get(),
            get(StringQualifier("PRENLY_PUSH_MESSAGES_PROVIDER")),
            getOrNull(StringQualifier("CUSTOM_PUSH_MESSAGES_PROVIDER")),
            get(),
            get()
        )
    }
    // Named definition with a secondary type. A lookup needs both PushMessagesProvider and this
    // qualifier to match, which is what the dispatcher above asks for. An unqualified
    // get<PushMessagesProvider>() would not find it. It is defined after the dispatcher, but
    // resolution happens at build time, so the order is fine.
    single(StringQualifier("PRENLY_PUSH_MESSAGES_PROVIDER")) { PrenlyPushMessagesProvider() } bind PushMessagesProvider::class
    single(createdAtStart = true) { PrenlyNotificationSettingsManager(get(), get()) } bind AppNotificationSettingsManager::class
    single { DefaultExternalAudioDetailsProvider(get()) } bind ExternalAudioDetailsProvider::class
    single { PrenlyAudioAnalyticsProvider() } bind AudioAnalyticsProvider::class
    single { SharedPreferenceAudioQueueStorage(get()) } bind AudioQueueStorage::class
    single { PrenlyArticleAudioDetailsProvider() } bind ArticleAudioDetailsProvider::class
    single { PrenlyDeviceUuidFactory(get()) } bind DeviceUuidFactory::class
    // Bound to KoinScopeComponent and ScopeCallback as well as its own class. Any of these three
    // lookups returns the one registry instance.
    single { AnalyticContextRegistry() } binds arrayOf(KoinScopeComponent::class, ScopeCallback::class)
    single { DefaultApiConfiguration(get(), get()) } bind ApiConfiguration::class
    single { AndroidPlatformLocaleHandler(get()) } bind LocaleHandler::class
    single { DefaultReaderSettingsRepository(get(), get(), get()) } bind ReaderSettingsRepository::class
    single { DefaultReaderSettingsStorage(get()) } bind ReaderSettingsStorage::class
    // Eager, and no bind, so it is resolvable only as ForceLoginWatchdog. Its second argument is
    // looked up by the APP_COROUTINE_SCOPE name, so a definition under that exact name must exist
    // before eager creation runs, or startup throws.
    single(createdAtStart = true) { ForceLoginWatchdog(get(), get(StringQualifier("APP_COROUTINE_SCOPE"))) }
    single { WebContentRepository() }
    single { PrenlyNotificationsPermissionProvider(get()) } bind NotificationsPermissionProvider::class
    single { DefaultArticleFragmentStorage() } bind ArticleFragmentStorage::class
    // One manager serves three interfaces. Whatever a UserNavigationWriter consumer records is
    // held by the same object that UserNavigationProvider and UserNavigationManager consumers
    // read.
    single { PrenlyUserNavigationManager(get(), get()) } binds arrayOf(UserNavigationProvider::class, UserNavigationWriter::class, UserNavigationManager::class)
    single { DownloadIssueUseCase(get()) }
    single { PrenlyAppRatingStorage(get()) } bind AppRatingStorage::class
    // Eager manager. Its lazy storage from the line above is built along with it at start.
    single(createdAtStart = true) { PrenlyAppRatingManager(get(), get(), get()) } bind AppRatingManager::class
    // Factories: each resolution builds a new step, so no state carries over between requests.
    // Each is bound to its own class only.
    factory { SyncAppLocalesStep(get(), get()) } bind SyncAppLocalesStep::class
    factory { ForceLoginStep(get()) } bind ForceLoginStep::class
    factory { ShowCmpIntroStep(get()) } bind ShowCmpIntroStep::class
    factory { CacheAppConfigurationStep(get(), get()) } bind CacheAppConfigurationStep::class
    factory { HideSplashStep(get()) } bind HideSplashStep::class
    factory { ShowStartPageStep(get()) } bind ShowStartPageStep::class
    // New contract per request, exposed only through PermissionContract.
    factory { PrenlyNotificationPermissionContract(get()) } bind PermissionContract::class
    // Each request must supply a JsBridgeParams through parametersOf. This also applies when
    // resolving it as WebContentRepository.EventSender. Without that parameter the destructuring
    // fails, and every request returns a new bridge.
    factory { (params: JavascriptBridge.JsBridgeParams) ->
        JavascriptBridge(get(), get(), get(), params)
    } bind WebContentRepository.EventSender::class
    // Five positional parameters are destructured in order. The caller must pass four Strings and
    // then a PodcastEpisode in that order. A wrong type or count fails the cast when the view
    // model is built.
    viewModel { (firstParam: String, secondParam: String, thirdParam: String, fourthParam: String, episode: PodcastEpisode) ->
        PodcastEpisodeViewModel(firstParam, secondParam, thirdParam, fourthParam, episode, get())
    }
    viewModel { PodcastBrowserViewModel(get()) }
    // The caller passes a PodcastDetailsArgs as the first parameter.
    viewModel { (args: PodcastDetailsArgs) -> PodcastDetailsViewModel(args, get()) }
    // titleId is cast to Int. If a caller passes a Long, for example parametersOf(5L), the cast
    // fails instead of converting the value.
    viewModel { (titleId: Int) -> TitlePageViewModel(get(), titleId) }
    viewModel { ReplicaOverviewViewModel(get(), get()) }
    viewModel { SettingsViewModel(get()) }
    viewModel { AutomaticDownloadsViewModel(get()) }
    viewModel { NotificationSettingsViewModel(get()) }
    viewModel { ComponentsManagerViewModel(get(), get()) }
    // Nine dependencies, each matched by the type of the constructor parameter at that position,
    // not by the order of the definitions in this module.
    viewModel { StartPageViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { HomePageViewModel(get(), get(), get()) }
    viewModel { MyContentViewModel(get()) }
    viewModel { DownloadedViewModel(get(), get(), get()) }
    viewModel { FavoritesViewModel(get()) }
    viewModel { ArticleReaderViewModel(get(), get(), get(), get()) }
    viewModel { UserTitlePickerViewModel(get()) }
    viewModel { ForceLoginViewModel(get(), get()) }
    // No dependencies, so it can be built even if nothing else in the graph resolves.
    viewModel { AudioPlayerViewModel() }
    viewModel { InstructionsViewModel() }
    // The caller must supply ReplicaViewModel.Params. The first argument is resolved from the
    // graph.
    viewModel { (params: ReplicaViewModel.Params) -> ReplicaViewModel(get(), params) }
    viewModel { InterstitialAdViewModel(get(), get(), get(), get()) }
    viewModel { ReaderSettingsViewModel() }
    // These definitions are visible only inside a scope qualified by the AnalyticContext type.
    // Resolving from the root scope does not find them.
    scope<AnalyticContext> {
        // A factory inside a scope: every request builds a new DefaultAnalyticContext from the
        // name and builder the caller passes, in that order.
        factory { (contextName: String, builder: ContentBuilderFunction) ->
            DefaultAnalyticContext(contextName, builder)
        } bind AnalyticContext::class
    }
    // Scoped: the first resolution inside a given AutomaticDownloadsViewModel scope builds the
    // processor from the parameters given then. Later requests in that scope return the cached
    // instance and ignore any new parameters.
    scope<AutomaticDownloadsViewModel> {
        scoped { params ->
            DefaultAutomaticDownloadsActionProcessor(
                params.elementAt(0, ApplicationCoroutineScope::class),
                params.elementAt(1, Map::class),
                get()
            )
        } bind AutomaticDownloadsActionProcessor::class
    }
    scope<NotificationSettingsViewModel> {
        // Same shape as the automatic-downloads processor: coroutine scope first, Map second. It
        // is cached per NotificationSettingsViewModel scope after the first build.
        scoped { params ->
            DefaultNotificationSettingsActionProcessor(
                params.elementAt(0, ApplicationCoroutineScope::class),
                params.elementAt(1, Map::class),
                get()
            )
        } bind NotificationSettingsActionProcessor::class
    }
    // One upgrade manager per StartPageActivity scope. It is dropped when that scope closes, and a
    // new scope builds a fresh one.
    scope<StartPageActivity> {
        scoped { SyneniaUpgradeManager(get(), get(), get(), get()) } bind AppUpgradeManager::class
    }
    scope<PodcastComponentPresenter> {
        // The ContainerHost at position 0 is fixed by the first request in each
        // PodcastComponentPresenter scope.
        scoped { params ->
            DefaultPodcastComponentActionProcessor(params.elementAt(0, ContainerHost::class), get())
        } bind PodcastComponentActionProcessor::class
    }
    scope<BannerComponentPresenter> {
        // Takes a ContainerHost at position 0 and BannerParams at position 1. Both are captured on
        // the first request in the scope, and later parameters are ignored.
        scoped { params ->
            DefaultBannerComponentActionProcessor(
                params.elementAt(0, ContainerHost::class),
                params.elementAt(1, BannerParams::class),
                get()
            )
        } bind BannerComponentActionProcessor::class
    }
    scope<InstructionsViewModel> {
        // Reads its coroutine scope by destructuring, which uses position 0 just like
        // elementAt(0). The value is cast to ApplicationCoroutineScope.
        scoped { (coroutineScope: ApplicationCoroutineScope) ->
            DefaultInstructionsActionProcessor(get(), coroutineScope, get())
        } bind InstructionsActionProcessor::class
    }
    scope<ReplicaViewModel> {
        // The ReplicaOrbitHost from the first request is kept for the life of the ReplicaViewModel
        // scope.
        scoped { (host: ReplicaOrbitHost) ->
            DefaultReplicaScreenActionProcessor(get(), host, get(), get(), get(), get())
        } bind ReplicaScreenActionProcessor::class
        // No parameters and no bind. Resolvable as ReplicaAnalyticReporter only inside a
        // ReplicaViewModel scope, with one instance per scope.
        scoped { ReplicaAnalyticReporter(get(), get()) }
    }
    scope<ReaderSettingsViewModel> {
        // The host is taken from position 0 as a ContainerHost. The other four arguments come from
        // the graph.
        scoped { params ->
            DefaultReaderSettingsActionProcessor(get(), params.elementAt(0, ContainerHost::class), get(), get(), get())
        } bind ReaderSettingsActionProcessor::class
    }
    // Called last, so it runs after every definition above has been added to this same module.
    defineSeSyneniaMediaReaderBaseGenericLifecycleGlobalContextTracker()
}

/**
 * The receiver is never read. Every LegacyKoinModule instance yields the same definitions, and
 * those use the separate instance created inside defineModule, not this receiver.
 */
public val LegacyKoinModule.module: Module get() = se_synenia_media_reader_di_module_LegacyKoinModule

/**
 * A getter, not a stored value. Each read builds a new Module and a new LegacyKoinModule, so two
 * reads give two distinct module objects. createdAtStart = false makes definitions lazy by
 * default, and only the ones flagged above are eager.
 */
public val se_synenia_media_reader_di_module_LegacyKoinModule: Module get() =  module(createdAtStart = false) { defineModule() }
