/*
 * Maps CMP purpose and vendor ids onto the four Pulse consent purposes and reports app events to a
 * Pulse tracker. Each log call becomes a Gson object with @type, action and object fields.
 * consentsFor derives the Pulse consents from the configuration and the latest consent report.
 * Those consents reach Pulse two ways: setConsentReport pushes them into the tracker's global
 * settings, and PulseEventTransform stamps them onto every event. configProvider must be assigned
 * before setConsentReport is called while a tracker exists. While the tracker is null, events are
 * dropped and consent changes are only stored.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.oblera.pulse.tracker.PulseTracker
import com.oblera.pulse.tracker.Transform
import com.oblera.pulse.tracker.consents.ConsentPurpose
import com.oblera.pulse.tracker.consents.ConsentPurposes
import com.oblera.pulse.tracker.consents.ConsentSource
import com.oblera.pulse.tracker.consents.ConsentStatus
import com.oblera.pulse.tracker.consents.Consents
import com.oblera.pulse.tracker.environment.PulseEnvironment
import kotlinx.serialization.json.JsonObject

/** A reporter that reports to Pulse. */
interface PulseAnalyticsReporter : Reporter

/**
 * Which CMP purpose or vendor ids stand for each Pulse consent purpose. A Pulse purpose is
 * accepted when every id mapped to it is consented to, rejected when one is refused.
 */
data class PulseConfiguration(
    val analytics: Set<String>,
    val marketing: Set<String>,
    val advertisement: Set<String>,
    val personalization: Set<String>,
)

/** Supplies the current Pulse configuration; null when there is none. */
interface PulseConfigurationProvider {
    /**
     * Returning null makes consentsFor fall back to defaultConsents, with every purpose unknown.
     */
    fun getPulseConfiguration(): PulseConfiguration?
}

/**
 * Reports events to Pulse through [tracker], which Analytics builds. Events are dropped while
 * analytics consent is missing; without user tracking consent the user is tracked anonymously.
 */
class PulseReporter(val context: Context) : PulseAnalyticsReporter {
    /**
     * Read only when a tracker exists in setConsentReport; reading it before assignment throws.
     */
    lateinit var configProvider: PulseConfigurationProvider
    var pulseEnvironment: PulseEnvironment? = null

    /**
     * Null until Analytics builds the tracker. Both track and the tracker updates in setupConsent
     * skip themselves while it is null.
     */
    @Volatile
    var tracker: PulseTracker? = null

    @Volatile
    private var analyticsEnabled = false

    /**
     * The latest report, kept so currentConsents, and through it every transformed event, uses it.
     */
    @Volatile
    private var consentReport: ConsentReport? = null

    /** Gives the tracker the Pulse consents that follow from the configuration and the report. */
    fun applyConfiguration(provider: PulseConfigurationProvider, tracker: PulseTracker, consentReport: ConsentReport?) {
        // Uses the report passed in, not the stored field, so callers decide which report applies.
        tracker.global().setConsents(consentsFor(provider.getPulseConfiguration(), consentReport))
    }

    /** The Pulse consents as they stand now. */
    fun currentConsents(provider: PulseConfigurationProvider): Consents =
        consentsFor(provider.getPulseConfiguration(), consentReport)

    private fun track(name: String, properties: JsonObject) {
        if (!analyticsEnabled) return
        // Reads the volatile tracker once into a local, so a concurrent reassignment cannot change
        // it between the null check and the call.
        val tracker = tracker ?: return
        val event = com.google.gson.JsonObject().apply {
            // Names ending in _open or _view become View events, and everything else becomes
            // Engagement. For example, article_open and replica_box_link_view become View, while
            // article_share and favorite_title_add become Engagement.
            addProperty("@type", if (name.endsWith("_open") || name.endsWith("_view")) "View" else "Engagement")
            addProperty("action", name)
            // The kotlinx JSON is printed to text and reparsed into a Gson tree, because the
            // tracker takes Gson objects.
            add("object", JsonParser.parseString(properties.toString()))
        }
        tracker.track(event)
    }

    override fun logAppOpen(appOpenParams: AppOpenParams) = track("prenly_app_open", appOpenParams.toJson())

    override fun logArticleAudioStart(articleAudioStartParams: ArticleAudioStartParams) =
        track("article_audio_start", articleAudioStartParams.toJson())

    override fun logArticleAudioStop(articleAudioStopParams: ArticleAudioStopParams) =
        track("article_audio_stop", articleAudioStopParams.toJson())

    override fun logArticleOpen(articleOpenParams: ArticleOpenParams) = track("article_open", articleOpenParams.toJson())

    override fun logArticleShare(articleShareParams: ArticleShareParams) =
        track("article_share", articleShareParams.toJson())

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

    override fun setConsentReport(consentReport: ConsentReport?) {
        // Stored before the tracker is updated, so currentConsents already sees the new report
        // when the tracker reacts.
        this.consentReport = consentReport
        tracker?.let { applyConfiguration(configProvider, it, consentReport) }
    }

    override fun setupConsent(isAnalyticsEnabled: Boolean, isUserTrackingAllowed: Boolean) {
        analyticsEnabled = isAnalyticsEnabled
        // analyticsEnabled is kept even without a tracker. The tracker's global flags, however,
        // are set only if it exists now, so a tracker built later does not get them until this is
        // called again.
        val global = tracker?.global() ?: return
        global.enableTracking(isAnalyticsEnabled)
        // Only ever switches to anonymous. Allowing tracking later does not undo it here.
        if (!isUserTrackingAllowed) global.setUserAnonymous()
    }

    /** The Pulse tracker stores and sends events on its own, so there is nothing to hand over. */
    override fun dispatch() {}

    companion object {
        /** Every purpose unknown, until the CMP has answered. */
        @JvmField
        val defaultConsents = Consents(
            ConsentPurposes(
                ConsentPurpose(ConsentStatus.UNKNOWN),
                ConsentPurpose(ConsentStatus.UNKNOWN),
                ConsentPurpose(ConsentStatus.UNKNOWN),
                ConsentPurpose(ConsentStatus.UNKNOWN),
            ),
            ConsentSource.DEFAULT
        )

        /**
         * With either input missing, the result is the default consents with source DEFAULT.
         * Otherwise the source is CMP, even if every purpose works out unknown.
         */
        fun consentsFor(configuration: PulseConfiguration?, report: ConsentReport?): Consents {
            if (configuration == null || report == null) return defaultConsents
            fun statusOf(ids: Set<String>): ConsentStatus {
                // Needed because all() on an empty list is true, which would mark an unmapped
                // purpose as accepted.
                if (ids.isEmpty()) return ConsentStatus.UNKNOWN
                // The purpose map is looked up first. The service map is consulted only when the
                // purpose map has no entry for the id or is null, so an explicit false in the
                // purpose map is final. An id found in neither map gives null.
                val answers = ids.map { id -> report.purposeConsentsStatus?.get(id) ?: report.serviceConsentsStatus?.get(id) }
                return when {
                    // One refusal outweighs everything else. For example, ids {1, v} with purposes
                    // {1: true} and services {v: false} give answers [true, false], so the result
                    // is REJECTED. If v were missing instead, the answers would be [true, null],
                    // giving UNKNOWN.
                    answers.any { it == false } -> ConsentStatus.REJECTED
                    answers.all { it == true } -> ConsentStatus.ACCEPTED
                    else -> ConsentStatus.UNKNOWN
                }
            }
            // The four purposes are passed by position in the order analytics, marketing,
            // advertisement, personalization.
            return Consents(
                ConsentPurposes(
                    ConsentPurpose(statusOf(configuration.analytics)),
                    ConsentPurpose(statusOf(configuration.marketing)),
                    ConsentPurpose(statusOf(configuration.advertisement)),
                    ConsentPurpose(statusOf(configuration.personalization)),
                ),
                ConsentSource.CMP
            )
        }
    }
}

/** Adds the reporter's current Pulse consents to every event. kind is not used. */
class PulseEventTransform(
    private val reporter: PulseReporter,
    private val configProvider: PulseConfigurationProvider,
    private val tracker: PulseTracker,
    private val kind: Int,
) : Transform {
    /**
     * Mutates and returns the same event object. The consents are recomputed for every event from
     * the reporter's stored report, using this transform's own provider.
     */
    override fun apply(event: com.google.gson.JsonObject, environment: PulseEnvironment): com.google.gson.JsonObject {
        event.add("consents", GSON.toJsonTree(reporter.currentConsents(configProvider)))
        return event
    }

    private companion object {
        /**
         * One Gson instance serves every transform and every event.
         */
        val GSON = Gson()
    }
}
