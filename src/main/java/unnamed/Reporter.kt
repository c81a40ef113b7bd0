package unnamed

/**
 * One analytics service. Analytics calls every log method for each event a reporter's
 * statistics module lets through; consent is pushed in with setupConsent and setConsentReport,
 * and dispatch asks the reporter to send what it has collected.
 */
interface Reporter {
    fun logAppOpen(appOpenParams: AppOpenParams)
    fun logArticleAudioStart(articleAudioStartParams: ArticleAudioStartParams)
    fun logArticleAudioStop(articleAudioStopParams: ArticleAudioStopParams)
    fun logArticleOpen(articleOpenParams: ArticleOpenParams)
    fun logArticleShare(articleShareParams: ArticleShareParams)
    fun logArticleView(articleViewParams: ArticleViewParams)
    fun logBannerClick(bannerClickParams: BannerClickParams)
    fun logExternalAudioStart(externalAudioStartParams: ExternalAudioStartParams)
    fun logExternalAudioStop(externalAudioStopParams: ExternalAudioStopParams)
    fun logFavoriteAdded(favoriteChangedParams: FavoriteChangedParams)
    fun logFavoriteRemoved(favoriteChangedParams: FavoriteChangedParams)
    fun logPodcastEpisodeStart(podcastEpisodeStartParams: PodcastEpisodeStartParams)
    fun logPodcastEpisodeStop(podcastEpisodeStopParams: PodcastEpisodeStopParams)
    fun logPublicationOpen(publicationOpenParams: PublicationOpenParams)
    fun logPushNotificationOpen(pushNotificationOpenParams: PushNotificationOpenParams)
    fun logReplicaBoxLinkClick(replicaBoxLinkClickParams: ReplicaBoxLinkClickParams)
    fun logReplicaBoxLinkView(replicaBoxLinkViewParams: ReplicaBoxLinkViewParams)
    fun logReplicaPageOpen(replicaPageOpenParams: ReplicaPageOpenParams)
    fun logReplicaPagesView(replicaPagesViewParams: ReplicaPagesViewParams)
    fun logReplicaSpreadShare(replicaSpreadShareParams: ReplicaSpreadShareParams)
    fun logTitleOpen(titleOpenParams: TitleOpenParams)
    fun logTitlesOverviewOpen(titlesOverviewOpenParams: TitlesOverviewOpenParams)

    /** The CMP's report, or null when the reporter should not see one. */
    fun setConsentReport(consentReport: ConsentReport?)

    /** Whether the reporter may report at all, and whether it may follow the user across visits. */
    fun setupConsent(isAnalyticsEnabled: Boolean, isUserTrackingAllowed: Boolean)

    /** Sends what has been collected, e.g. when the app goes to the background. */
    fun dispatch()
}

/** Which optional reporters the app variant turns on; Prenlytics is always on. */
sealed interface AnalyticsConfig

/** Turns on reporting to Pulse. */
object PulseReporterConfig : AnalyticsConfig

/** Turns on reporting to Kantar Sifo. */
object KantarSifoReporterConfig : AnalyticsConfig

/** The consent state shared with the reporters, copied from the CMP's report. */
data class ConsentReport(
    val moduleType: String,
    val purposeConsentsStatus: Map<String, Boolean>?,
    val serviceConsentsStatus: Map<String, Boolean>?,
    val prenlyConsents: PrenlyConsents?,
    val tcString: String?,
)

/** Consent per app purpose. */
data class PrenlyConsents(
    val analytical: Boolean,
    val functional: Boolean,
    val marketing: Boolean,
)
