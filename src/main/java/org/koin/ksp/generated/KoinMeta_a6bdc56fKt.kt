/*
 * Declares one empty, parameterless public top-level function per entry, so calling any of them
 * does nothing and returns Unit, and only the names carry information. Each name is _KSP_ followed
 * by a package path and type name run together, with each part capitalised. Some names add _Q_ and
 * an upper-case segment, and others add _S_ and a second such path. Kotlin rejects two top-level
 * functions with the same name and signature in one package, so every entry must spell a distinct
 * name. The functions share no state and need no call order.
 */
package org.koin.ksp.generated

// Empty marker functions emitted by the Koin annotation processor; their names encode the declared definitions.

public fun _KSP_AndroidxActivityResultContractActivityResultContract() {
}

/**
 * This name ends in AppUpdateManager, as the se.synenia.media.reader entry further down does, and
 * only the differing package segment keeps the two names apart.
 */
public fun _KSP_ComGoogleAndroidPlayCoreAppupdateAppUpdateManager() {
}

/**
 * The upper-case text after _Q_ is appended unchanged after the type part and becomes part of the
 * function name.
 */
public fun _KSP_KotlinxCoroutinesCoroutineScope_Q_APP_COROUTINE_SCOPE() {
}

public fun _KSP_OrgKoinCoreComponentKoinScopeComponent() {
}

public fun _KSP_OrgKoinCoreScopeScopeCallback() {
}

public fun _KSP_SeSyneniaMediaAudioArticleAudioDetailsProvider() {
}

public fun _KSP_SeSyneniaMediaAudioAudioAnalyticsProvider() {
}

public fun _KSP_SeSyneniaMediaAudioExternalAudioDetailsProvider() {
}

public fun _KSP_SeSyneniaMediaAudioServiceAudioQueuePersistentStorage() {
}

public fun _KSP_SeSyneniaMediaReaderActivityStartPageActivity() {
}

public fun _KSP_SeSyneniaMediaReaderAdsAdsManager() {
}

public fun _KSP_SeSyneniaMediaReaderAppUpdateAppUpdateManager() {
}

/**
 * The path after _S_ repeats the full StartPageActivity path, which also has its own plain entry
 * above.
 */
public fun _KSP_SeSyneniaMediaReaderAppUpgradeAppUpgradeManager_S_SeSyneniaMediaReaderActivityStartPageActivity() {
}

public fun _KSP_SeSyneniaMediaReaderAppUpgradeAppUpgradeStateStorage() {
}

public fun _KSP_SeSyneniaMediaReaderAppratingAppRatingManager() {
}

public fun _KSP_SeSyneniaMediaReaderAppratingAppRatingStorage() {
}

public fun _KSP_SeSyneniaMediaReaderArchivefiltermanagerArchiveFilterManager() {
}

public fun _KSP_SeSyneniaMediaReaderConsentmanagementConsentManagementModuleHolder() {
}

public fun _KSP_SeSyneniaMediaReaderDeviceDeviceUuidFactory() {
}

public fun _KSP_SeSyneniaMediaReaderInstructionsInstructionsViewModel() {
}

/**
 * This follows the form of the other action processor entries: the processor path, then _S_ and
 * the path of the view model, which also has its own entry just above.
 */
public fun _KSP_SeSyneniaMediaReaderInstructionsStateInstructionsActionProcessor_S_SeSyneniaMediaReaderInstructionsInstructionsViewModel() {
}

public fun _KSP_SeSyneniaMediaReaderIssuemanagerIssueManager() {
}

/**
 * IssueManager and PrenlyIssueManager share a package segment but differ in type name, so each
 * gets its own entry.
 */
public fun _KSP_SeSyneniaMediaReaderIssuemanagerPrenlyIssueManager() {
}

public fun _KSP_SeSyneniaMediaReaderLaunchflowLaunchFlowContainer() {
}

public fun _KSP_SeSyneniaMediaReaderNetAuthorizationAuthorityFactory() {
}

public fun _KSP_SeSyneniaMediaReaderNetDownloadFromPushWorker() {
}

public fun _KSP_SeSyneniaMediaReaderPodcastmanagerPodcastManager() {
}

/**
 * This entry and the next share the PushMessagesProvider type part and differ only after _Q_,
 * which is the only thing that keeps the two names distinct.
 */
public fun _KSP_SeSyneniaMediaReaderPushmessagesPushMessagesProvider_Q_CUSTOM_PUSH_MESSAGES_PROVIDER() {
}

public fun _KSP_SeSyneniaMediaReaderPushmessagesPushMessagesProvider_Q_PRENLY_PUSH_MESSAGES_PROVIDER() {
}

public fun _KSP_SeSyneniaMediaReaderPushmessagesSettingsAppNotificationSettingsManager() {
}

public fun _KSP_SeSyneniaMediaReaderReplicaRendererCacheRenderCache() {
}

public fun _KSP_SeSyneniaMediaReaderReplicaScreensReplicaViewModel() {
}

public fun _KSP_SeSyneniaMediaReaderReplicaScreensStateReplicaScreenActionProcessor_S_SeSyneniaMediaReaderReplicaScreensReplicaViewModel() {
}

public fun _KSP_SeSyneniaMediaReaderReportingAnalytics() {
}

public fun _KSP_SeSyneniaMediaReaderReportingContextAnalyticContext() {
}

/**
 * The path after _S_ is the same AnalyticContext path that comes before it, while the entry just
 * above carries that path with no suffix.
 */
public fun _KSP_SeSyneniaMediaReaderReportingContextAnalyticContext_S_SeSyneniaMediaReaderReportingContextAnalyticContext() {
}

public fun _KSP_SeSyneniaMediaReaderReportingCrashlytics() {
}

public fun _KSP_SeSyneniaMediaReaderScreensArchiveArchiveViewModel() {
}

public fun _KSP_SeSyneniaMediaReaderScreensSettingsAutomaticdownloadAutomaticDownloadsViewModel() {
}

public fun _KSP_SeSyneniaMediaReaderScreensSettingsAutomaticdownloadStateAutomaticDownloadsActionProcessor_S_SeSyneniaMediaReaderScreensSettingsAutomaticdownloadAutomaticDownloadsViewModel() {
}

public fun _KSP_SeSyneniaMediaReaderScreensSettingsNotificationsNotificationSettingsViewModel() {
}

public fun _KSP_SeSyneniaMediaReaderScreensSettingsNotificationsStateNotificationSettingsActionProcessor_S_SeSyneniaMediaReaderScreensSettingsNotificationsNotificationSettingsViewModel() {
}

/**
 * Unlike the other action processor entries, this one has no _S_ suffix, and no matching view
 * model entry appears in the list.
 */
public fun _KSP_SeSyneniaMediaReaderScreensUsertitlepickerStateUserTitlePickerScreenActionProcessor() {
}

public fun _KSP_SeSyneniaMediaReaderThreadEventBus() {
}

public fun _KSP_SeSyneniaMediaReaderTitlemanagerApiTitleApi() {
}

public fun _KSP_SeSyneniaMediaReaderTitlemanagerStorageTitleStorage() {
}

public fun _KSP_SeSyneniaMediaReaderTitlemanagerTitleManager() {
}

public fun _KSP_SeSyneniaMediaReaderUsermanagerUserManager() {
}

public fun _KSP_SeSyneniaMediaReaderUtilsArticleFragmentStorage() {
}

public fun _KSP_SeSyneniaMediaTtsTtsmanagerTtsManager() {
}

public fun _KSP_SeSyneniaPrenlyDomainAccountServiceUserDataProvider() {
}

public fun _KSP_SeSyneniaPrenlyDomainModelRepository() {
}

public fun _KSP_SeSyneniaPrenlyReaderVariantconfigurationAppVariantConfig() {
}

public fun _KSP_SeSyneniaPrenlyRepositoryLocalePlatformLocaleHandler() {
}

public fun _KSP_SeSyneniaPrenlyUiThemeThemeProvider() {
}

public fun _KSP_SeSyneniaRepositoryAnalyticsProvider() {
}

public fun _KSP_SeSyneniaRepositoryApiConfiguration() {
}

public fun _KSP_SeSyneniaRepositoryApiStateHandler() {
}

public fun _KSP_SeSyneniaRepositoryCacheProvider() {
}

public fun _KSP_SeSyneniaRepositoryConfigurationConfigurationRepositoryCmpUpdater() {
}

public fun _KSP_SeSyneniaRepositoryConfigurationConfigurationRepositoryMediaHostHandler() {
}

public fun _KSP_SeSyneniaRepositoryConfigurationConfigurationRepositoryMissingAppConfigHandler() {
}

public fun _KSP_SeSyneniaRepositoryConfigurationConfigurationRepositoryTitleCacheUpdateTrigger() {
}

public fun _KSP_SeSyneniaRepositoryContextTokenStorageProvider() {
}

public fun _KSP_SeSyneniaRepositoryEventBusProvider() {
}

public fun _KSP_SeSyneniaRepositoryNotificationsNotificationsPermissionProvider() {
}

public fun _KSP_SeSyneniaRepositoryStorageUtilsProvider() {
}

public fun _KSP_SeSyneniaRepositoryUserManagerProvider() {
}
