/*
 * Turns each Reporter log call into a named event with a JSON property object and hands it to the
 * engine, but only after two gates. The first gate is the analytics flag set by setupConsent. The
 * second is an engine having been assigned. The consent flags and the latest consent report are
 * shared state, written by the consent setters and read by track at the moment each event is made.
 * Because analyticsEnabled starts false, nothing is kept until setupConsent has been called with
 * analytics enabled. Events logged before that are lost, not queued.
 */
package unnamed

import android.content.Context
import kotlinx.serialization.json.JsonObject

/**
 * Reports events to Prenlytics through its [engine], which Analytics builds once the app
 * configuration has a Prenlytics module. Events are dropped while analytics consent is missing,
 * and are sent without the client id while user tracking consent is missing.
 */
class PrenlyticsReporter(context: Context) : Reporter {
    /**
     * Falls back to the given context only when applicationContext is null, so the factory
     * normally holds the longer-lived application context.
     */
    val prenlyticsFactory = PrenlyticsFactory(context.applicationContext ?: context)
    var configProvider: PrenlyticsConfigurationProvider? = null

    @Volatile
    var engine: PrenlyticsEngine? = null

    @Volatile
    private var analyticsEnabled = false

    /**
     * Copied into each event when it is built, so changing it later does not alter events already
     * handed to the engine.
     */
    @Volatile
    private var userTrackingAllowed = false

    /**
     * The report current at track time is attached to the event; null means events carry no
     * report.
     */
    @Volatile
    private var consentReport: ConsentReport? = null

    /**
     * Each event captures the consent state at the time of the call. Analytics consent decides
     * whether the event exists at all, while tracking consent and the report travel with it.
     */
    private fun track(name: String, properties: JsonObject) {
        if (!analyticsEnabled) return
        engine?.track(PrenlyticsEvent(name, properties, userTrackingAllowed, consentReport))
    }

    /**
     * These strings are the event names the engine receives. Only the app open and push
     * notification open names carry the prenly_ prefix.
     */
    override fun logAppOpen(appOpenParams: AppOpenParams) = track("prenly_app_open", appOpenParams.toJson())

    override fun logArticleAudioStart(articleAudioStartParams: ArticleAudioStartParams) =
        track("article_audio_start", articleAudioStartParams.toJson())

    override fun logArticleAudioStop(articleAudioStopParams: ArticleAudioStopParams) =
        track("article_audio_stop", articleAudioStopParams.toJson())

    override fun logArticleOpen(articleOpenParams: ArticleOpenParams) = track("article_open", articleOpenParams.toJson())

    override fun logArticleShare(articleShareParams: ArticleShareParams) =
        track("article_share", articleShareParams.toJson())

    /**
     * Article views are serialized by AnalyticsEventJson instead of a toJson method on the params.
     */
    override fun logArticleView(articleViewParams: ArticleViewParams) =
        track("article_view", AnalyticsEventJson.toJson(articleViewParams))

    override fun logBannerClick(bannerClickParams: BannerClickParams) = track("banner_click", bannerClickParams.toJson())

    override fun logExternalAudioStart(externalAudioStartParams: ExternalAudioStartParams) =
        track("external_audio_start", externalAudioStartParams.toJson())

    override fun logExternalAudioStop(externalAudioStopParams: ExternalAudioStopParams) =
        track("external_audio_stop", externalAudioStopParams.toJson())

    override fun logFavoriteAdded(favoriteChangedParams: FavoriteChangedParams) =
        track("favorite_title_add", favoriteChangedParams.toJson())

    override fun logFavoriteRemoved(favoriteChangedParams: FavoriteChangedParams) =
        track("favorite_title_remove", favoriteChangedParams.toJson())

    override fun logPodcastEpisodeStart(podcastEpisodeStartParams: PodcastEpisodeStartParams) =
        track("podcast_episode_start", podcastEpisodeStartParams.toJson())

    override fun logPodcastEpisodeStop(podcastEpisodeStopParams: PodcastEpisodeStopParams) =
        track("podcast_episode_stop", podcastEpisodeStopParams.toJson())

    override fun logPublicationOpen(publicationOpenParams: PublicationOpenParams) =
        track("publication_open", publicationOpenParams.toJson())

    override fun logPushNotificationOpen(pushNotificationOpenParams: PushNotificationOpenParams) =
        track("prenly_push_notification_open", pushNotificationOpenParams.toJson())

    override fun logReplicaBoxLinkClick(replicaBoxLinkClickParams: ReplicaBoxLinkClickParams) =
        track("replica_box_link_click", replicaBoxLinkClickParams.toJson())

    override fun logReplicaBoxLinkView(replicaBoxLinkViewParams: ReplicaBoxLinkViewParams) =
        track("replica_box_link_view", replicaBoxLinkViewParams.toJson())

    override fun logReplicaPageOpen(replicaPageOpenParams: ReplicaPageOpenParams) =
        track("replica_page_open", replicaPageOpenParams.toJson())

    override fun logReplicaPagesView(replicaPagesViewParams: ReplicaPagesViewParams) =
        track("replica_pages_view", replicaPagesViewParams.toJson())

    override fun logReplicaSpreadShare(replicaSpreadShareParams: ReplicaSpreadShareParams) =
        track("replica_spread_share", replicaSpreadShareParams.toJson())

    override fun logTitleOpen(titleOpenParams: TitleOpenParams) = track("title_open", titleOpenParams.toJson())

    override fun logTitlesOverviewOpen(titlesOverviewOpenParams: TitlesOverviewOpenParams) =
        track("titles_overview_open", titlesOverviewOpenParams.toJson())

    /**
     * Replacing the report with null makes later events carry no report.
     */
    override fun setConsentReport(consentReport: ConsentReport?) {
        this.consentReport = consentReport
    }

    override fun setupConsent(isAnalyticsEnabled: Boolean, isUserTrackingAllowed: Boolean) {
        analyticsEnabled = isAnalyticsEnabled
        userTrackingAllowed = isUserTrackingAllowed
    }

    /**
     * Does nothing when no engine is set yet, so early flush requests are not remembered.
     */
    override fun dispatch() {
        engine?.requestFlush()
    }
}
