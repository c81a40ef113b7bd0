/*
 * Bridges the app's reporter interface to the Kantar Sifo SDK. EnabledState holds whether Kantar
 * Sifo is on as a StateFlow, and the reporter combines it with the activity flow to create the SDK
 * once. Each page-view call builds a category and a slash-joined content id and goes through
 * sendTag. sendTag needs both the enabled flag and the analytics consent set by setupConsent;
 * every other event is ignored.
 */
package unnamed

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import se.kantarsifo.mobileanalytics.framework.TSMobileAnalytics

/** Whether Kantar Sifo is on, from the app configuration. */
data class KantarSifoReporterConfiguration(val enabled: Boolean)

/** Supplies the current Kantar Sifo configuration. */
interface KantarSifoConfigurationProvider {
    fun getKantarSifoReporterConfiguration(): KantarSifoReporterConfiguration
}

/** A boolean state; updateState with a null expected value sets it unconditionally. */
class EnabledState(initial: Boolean) {
    private val mutableState = MutableStateFlow(initial)

    val state: StateFlow<Boolean>
        get() = mutableState

    /**
     * With an expected value, the update happens only if the current value equals it, and the
     * result says whether it did; e.g. with the state at true, updateState(false, true) returns
     * false and leaves true.
     */
    fun updateState(expected: Boolean?, value: Boolean): Boolean =
        if (expected == null) {
            mutableState.value = value
            true
        } else {
            mutableState.compareAndSet(expected, value)
        }
}

/**
 * Reports page views to Kantar Sifo as tags. The SDK needs a started activity, so it is set up
 * with the first one that starts while Kantar Sifo is enabled; tags before that, or without
 * analytics consent, are dropped.
 */
class KantarSifoReporter(activityFlow: Flow<Activity>, applicationScope: CoroutineScope) : Reporter {
    /**
     * Starts off, so nothing is created or sent until it is set to true.
     */
    val enabledState = EnabledState(false)

    /**
     * Written by the collecting coroutine and read by each sendTag; once set, it is never cleared.
     */
    @Volatile
    private var sdk: TSMobileAnalytics? = null

    @Volatile
    private var analyticsEnabled = false

    init {
        applicationScope.launch {
            // combine emits again when either flow emits, once both have emitted, and yields null
            // while disabled. E.g. activity A arrives while off, giving null; turning on then
            // yields A, which creates the SDK. The sdk == null check keeps later activities from
            // replacing it.
            combine(enabledState.state, activityFlow) { enabled, activity -> activity.takeIf { enabled } }
                .collect { activity ->
                    if (activity != null && sdk == null) {
                        sdk = TSMobileAnalytics.createInstance(activity, activity.packageName)
                    }
                }
        }
    }

    private fun sendTag(category: String, contentId: String) {
        // Either gate being false drops the tag silently.
        if (!analyticsEnabled || !enabledState.state.value) return
        // When both gates pass but no activity has started while enabled, sdk is still null and
        // the drop is logged at debug.
        sdk?.sendTag(category, contentId) ?: ErrorLogger.logDebug("KantarSifoReporter", "not set up, tag dropped")
    }

    /**
     * App open has no content id, so an empty string is sent.
     */
    override fun logAppOpen(appOpenParams: AppOpenParams) = sendTag("prenly_app_open", "")

    /**
     * A missing deeplink URL becomes an empty content id.
     */
    override fun logTitlesOverviewOpen(titlesOverviewOpenParams: TitlesOverviewOpenParams) =
        sendTag("titles_overview_open", titlesOverviewOpenParams.deeplinkUrl.orEmpty())

    override fun logTitleOpen(titleOpenParams: TitleOpenParams) =
        sendTag("title_open", titleOpenParams.titleSlug)

    /**
     * Content ids are slash-joined slugs, e.g. title "x" and publication "y" give "x/y".
     */
    override fun logPublicationOpen(publicationOpenParams: PublicationOpenParams) =
        sendTag("publication_open", "${publicationOpenParams.titleSlug}/${publicationOpenParams.publicationSlug}")

    override fun logArticleOpen(articleOpenParams: ArticleOpenParams) =
        sendTag(
            "article_open",
            "${articleOpenParams.titleSlug}/${articleOpenParams.publicationSlug}/${articleOpenParams.articleSlug}"
        )

    /**
     * The page number is the last segment, e.g. "x/y/3".
     */
    override fun logReplicaPageOpen(replicaPageOpenParams: ReplicaPageOpenParams) =
        sendTag(
            "replica_page_open",
            "${replicaPageOpenParams.titleSlug}/${replicaPageOpenParams.publicationSlug}/${replicaPageOpenParams.pageNumber}"
        )

    // Only page views are measured by Kantar Sifo.
    override fun logArticleAudioStart(articleAudioStartParams: ArticleAudioStartParams) {}
    override fun logArticleAudioStop(articleAudioStopParams: ArticleAudioStopParams) {}
    override fun logArticleShare(articleShareParams: ArticleShareParams) {}
    override fun logArticleView(articleViewParams: ArticleViewParams) {}
    override fun logBannerClick(bannerClickParams: BannerClickParams) {}
    override fun logExternalAudioStart(externalAudioStartParams: ExternalAudioStartParams) {}
    override fun logExternalAudioStop(externalAudioStopParams: ExternalAudioStopParams) {}
    override fun logFavoriteAdded(favoriteChangedParams: FavoriteChangedParams) {}
    override fun logFavoriteRemoved(favoriteChangedParams: FavoriteChangedParams) {}
    override fun logPodcastEpisodeStart(podcastEpisodeStartParams: PodcastEpisodeStartParams) {}
    override fun logPodcastEpisodeStop(podcastEpisodeStopParams: PodcastEpisodeStopParams) {}
    override fun logPushNotificationOpen(pushNotificationOpenParams: PushNotificationOpenParams) {}
    override fun logReplicaBoxLinkClick(replicaBoxLinkClickParams: ReplicaBoxLinkClickParams) {}
    override fun logReplicaBoxLinkView(replicaBoxLinkViewParams: ReplicaBoxLinkViewParams) {}
    override fun logReplicaPagesView(replicaPagesViewParams: ReplicaPagesViewParams) {}
    override fun logReplicaSpreadShare(replicaSpreadShareParams: ReplicaSpreadShareParams) {}

    /**
     * The consent report is ignored; only the analytics flag gates sending.
     */
    override fun setConsentReport(consentReport: ConsentReport?) {}

    override fun setupConsent(isAnalyticsEnabled: Boolean, isUserTrackingAllowed: Boolean) {
        // User tracking permission is not kept here.
        analyticsEnabled = isAnalyticsEnabled
    }

    /** Tags are handed to the SDK at once. */
    override fun dispatch() {}
}
