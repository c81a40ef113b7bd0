/*
 * Builds the app's older singletons through factory methods: some return shared objects or
 * existing instances, some run an init on them first, and others construct new objects. The four
 * ConfigurationRepository providers and the update manager all use
 * ConfigurationRepositoryFactory.repo, so those roles share one instance. The repository method
 * takes no parameters and reads its collaborators from the global Koin context instead, and it
 * also publishes what it builds through PrenlyRepository.instance.
 */
package se.synenia.media.reader.di.module

import android.app.Application
import org.koin.core.annotation.Module
import org.koin.core.context.GlobalContext
import se.synenia.media.reader.app.update.AppUpdateManager
import se.synenia.media.reader.app.update.SyneniaUpdateManager
import se.synenia.media.reader.app.update.storage.AppUpdateManagerStorage
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManager
import se.synenia.media.reader.consentmanagement.ConsentManagementModule
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.dialog.readersettings.storage.ReaderSettingsStorage
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.podcastmanager.PodcastManager
import se.synenia.media.reader.replica.renderer.cache.RenderCache
import se.synenia.media.reader.reporting.Analytics
import se.synenia.media.reader.reporting.Crashlytics
import se.synenia.media.reader.reporting.PrenlyReaderAnalyticsProvider
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.api.TitleApi
import se.synenia.media.reader.titlemanager.storage.TitleStorage
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.prenly.domain.model.Repository
import unnamed.ApiConfiguration
import unnamed.ApiStateHandler
import unnamed.ConfigurationRepository
import unnamed.KantarSifoReporterConfig
import unnamed.PrenlyRepository
import unnamed.PulseReporterConfig
import unnamed.ReaderAnalyticsProvider
import unnamed.RepositoryContextTokenStorageProvider
import unnamed.RepositoryEventBus
import unnamed.SettingsStore
import unnamed.StorageUtilsProvider
import unnamed.SystemVoiceTtsManager
import unnamed.TtsManager
import unnamed.UserManagerProvider

/**
 * The app's singletons that are built by factory methods rather than by their constructors. The configuration repository
 * serves as media host handler, missing-configuration handler, CMP updater and title-cache trigger.
 */
@Module
class LegacyKoinModule {

    fun crashlytics(): Crashlytics = Crashlytics

    /**
     * Analytics.init runs with the Pulse and Kantar Sifo reporter configs before the Analytics
     * object is returned, so whoever receives it gets it set up; the consent holder is resolved
     * before this body runs.
     */
    fun analytics(application: Application, consentManagementModuleHolder: ConsentManagementModuleHolder): Analytics {
        Analytics.init(application, listOf(PulseReporterConfig, KantarSifoReporterConfig))
        return Analytics
    }

    /**
     * Runs init with the module on the shared holder object and returns that same object.
     */
    fun consentManagementModuleHolder(module: ConsentManagementModule): ConsentManagementModuleHolder =
        ConsentManagementModuleHolder.also { it.init(module) }

    fun renderCache(application: Application): RenderCache = RenderCache(application)

    fun ttsManager(application: Application, readerSettingsStorage: ReaderSettingsStorage): TtsManager =
        SystemVoiceTtsManager(application)

    fun titleStorage(application: Application): TitleStorage = TitleStorage(application)

    /**
     * TitleManager.init builds the manager from the storage, API and repository, so resolving it
     * also resolves the repository built further down.
     */
    fun titleManager(titleStorage: TitleStorage, titleApi: TitleApi, repository: Repository): TitleManager =
        TitleManager.init(titleStorage, titleApi, repository)

    fun prenlyIssueManager(): PrenlyIssueManager = PrenlyIssueManager.getInstance()

    fun readerAnalyticsProvider(): ReaderAnalyticsProvider = PrenlyReaderAnalyticsProvider()

    fun repositoryEventBusProvider(): RepositoryEventBus = RepositoryEventBus.Default

    fun repositoryContextTokenStorageProvider(): RepositoryContextTokenStorageProvider =
        RepositoryContextTokenStorageProvider.Default

    /**
     * This and the next three providers return the same repo object, so state read or changed
     * through any of these roles is shared by all of them.
     */
    fun mediaHostHandler(): ConfigurationRepository = ConfigurationRepositoryFactory.repo

    fun missingAppConfigHandler(): ConfigurationRepository = ConfigurationRepositoryFactory.repo

    fun cmpUpdater(): ConfigurationRepository = ConfigurationRepositoryFactory.repo

    fun titleCacheUpdateTrigger(): ConfigurationRepository = ConfigurationRepositoryFactory.repo

    fun archiveFilterManager(): ArchiveFilterManager = ArchiveFilterManager

    fun storageUtilsProvider(): StorageUtilsProvider = StorageUtilsProvider.Default

    /**
     * The backend repository, over the configuration repository's API client and configuration
     * store; sessions end through the user manager provider, API states go to the API state handler.
     */
    fun repository(): Repository {
        // GlobalContext.get throws when Koin has not been started, and each koin.get throws when
        // its type has no definition, so ApiStateHandler, UserManagerProvider and ApiConfiguration
        // must be registered before this is called.
        val koin = GlobalContext.get()
        val configurationRepository = ConfigurationRepositoryFactory.repo
        // The one handler fills two constructor slots, taking both the session and the API state
        // role described above.
        val apiStateHandler = koin.get<ApiStateHandler>()
        // The result is also stored in PrenlyRepository.instance; each further call replaces that
        // stored instance with a new one.
        return PrenlyRepository(
            configurationRepository.appVariantConfiguration,
            configurationRepository.appConfigStore,
            apiStateHandler,
            apiStateHandler,
            object : SettingsStore {},
            configurationRepository.apiModule,
            koin.get<UserManagerProvider>(),
            koin.get<ApiConfiguration>(),
        ).also { PrenlyRepository.instance = it }
    }

    fun podcastManager(repository: Repository): PodcastManager = PodcastManager(repository)

    /**
     * The update manager gets its storage on the application and the same shared configuration
     * repository as the providers above.
     */
    fun appUpdateManager(application: Application): AppUpdateManager =
        SyneniaUpdateManager(AppUpdateManagerStorage(application), ConfigurationRepositoryFactory.repo)

    fun authorityFactory(): AuthorityFactory = AuthorityFactory()

    fun eventBus(): EventBus = EventBus.getDefault()

    fun userManager(): UserManager = UserManager
}
