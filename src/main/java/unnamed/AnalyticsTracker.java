/*
 * Forwards app-open and publication-open reports from the Reporter interface to the shared tracker
 * in TaggedHolder.sharedInstance, and stores two consent flags; every other report method has an
 * empty body. Both logging paths go through logEvent, which reads the shared tracker and the
 * enabled flag on each call, so the result depends on their state at that moment. Events that
 * arrive before the shared tracker exists are kept in pendingEvents, but only when they are marked
 * deferrable.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsTracker implements Reporter {
    public final AnalyticsConfig sessionConfig;
    /**
     * Starts false because the constructor never sets it, so events that reach an existing tracker
     * are dropped until something sets it to true.
     */
    public boolean enabled;
    /**
     * Keyed by event name, so it holds at most one queued event per name.
     */
    public final ConcurrentHashMap<String, AnalyticsEvent> pendingEvents = new ConcurrentHashMap<>();

    public final EventReporter eventReporter;

    public final y57 analyticsConsent;

    public final y57 adsConsent;

    public AnalyticsTracker(AnalyticsConfig sessionConfig, w91 applicationCoroutineScope) {
        Boolean bool = Boolean.FALSE;

        // Both consent holders start at false; in this class they change only through
        // setupConsent.
        this.analyticsConsent = z57.a(bool);
        this.adsConsent = z57.a(bool);

        zb3.I(applicationCoroutineScope, "applicationCoroutineScope");
        this.sessionConfig = sessionConfig;

        il1 dispatcher = gt1.a;
        g65.F(applicationCoroutineScope, ef4.a, null,
                new IndexedSuspendBlock(this, null, 8), 2);

        this.eventReporter = new EventReporter();
    }

    // Sends the event once the tracker exists and is enabled; without a tracker, deferrable events are queued
    public final void logEvent(AnalyticsEvent event) {
        String eventName = event.name;
        TaggedHolder tracker = TaggedHolder.sharedInstance;

        // When a tracker exists but enabled is false, the event is dropped even if it is
        // deferrable; events are queued only in the branch with no tracker.
        if (tracker != null) {
            if (this.enabled) {
                // A non-null label is tracked in place of the name, so two events with the same
                // name can be recorded under different categories.
                if (event.label != null) {
                    tracker.trackCategory(event.label);
                } else {
                    tracker.trackCategory(eventName);
                }
            } else {
                return;
            }
        } else if (event.deferrable) {
            // A later deferrable event with the same name replaces the earlier one instead of
            // being added beside it.
            this.pendingEvents.put(eventName, event);
        }
    }

    @Override
    public final void logAppOpen(AppOpenParams appOpenParams) {
        zb3.I(appOpenParams, "appOpenParams");
        // The parameters add nothing to the event; each app open logs the same fixed name with
        // null as the second argument.
        logEvent(new AnalyticsEvent("prenly_app_open", null, 2));
    }

    @Override
    public final void logArticleAudioStart(ArticleAudioStartParams articleAudioStartParams) {

    }

    @Override
    public final void logArticleAudioStop(ArticleAudioStopParams articleAudioStopParams) {

    }

    @Override
    public final void logArticleOpen(ArticleOpenParams articleOpenParams) {

    }

    @Override
    public final void logArticleShare(ArticleShareParams articleShareParams) {

    }

    @Override
    public final void logArticleView(ArticleViewParams articleViewParams) {

    }

    @Override
    public final void logBannerClick(BannerClickParams bannerClickParams) {

    }

    @Override
    public final void logExternalAudioStart(ExternalAudioStartParams externalAudioStartParams) {

    }

    @Override
    public final void logExternalAudioStop(ExternalAudioStopParams externalAudioStopParams) {

    }

    @Override
    public final void logFavoriteAdded(FavoriteChangedParams favoriteChangedParams) {

    }

    @Override
    public final void logFavoriteRemoved(FavoriteChangedParams favoriteChangedParams) {

    }

    @Override
    public final void logPodcastEpisodeStart(PodcastEpisodeStartParams podcastEpisodeStartParams) {

    }

    @Override
    public final void logPodcastEpisodeStop(PodcastEpisodeStopParams podcastEpisodeStopParams) {

    }

    @Override
    public final void logPublicationOpen(PublicationOpenParams publicationOpenParams) {
        zb3.I(publicationOpenParams, "publicationOpenParams");
        // Joins a fixed prefix, field d, a slash and field c in that order; for d "abc" and c "12"
        // the result is "publication_open:abc/12".
        String name = StringFormatter.concat("publication_open:", publicationOpenParams.d, "/", publicationOpenParams.c);
        logEvent(new AnalyticsEvent("publication_open", name, 4));
    }

    @Override
    public final void logPushNotificationOpen(PushNotificationOpenParams pushNotificationOpenParams) {

    }

    @Override
    public final void logReplicaBoxLinkClick(ReplicaBoxLinkClickParams replicaBoxLinkClickParams) {

    }

    @Override
    public final void logReplicaBoxLinkView(ReplicaBoxLinkViewParams replicaBoxLinkViewParams) {

    }

    @Override
    public final void logReplicaPageOpen(ReplicaPageOpenParams replicaPageOpenParams) {

    }

    @Override
    public final void logReplicaPagesView(ReplicaPagesViewParams replicaPagesViewParams) {

    }

    @Override
    public final void logReplicaSpreadShare(ReplicaSpreadShareParams replicaSpreadShareParams) {

    }

    @Override
    public final void logTitleOpen(TitleOpenParams titleOpenParams) {

    }

    @Override
    public final void logTitlesOverviewOpen(TitlesOverviewOpenParams titlesOverviewOpenParams) {

    }

    @Override
    public final void setConsentReport(ConsentReport consentReport) {

    }

    @Override
    public final void setupConsent(boolean isAnalyticsEnabled, boolean isAdsEnabled) {
        // Each call overwrites both flags, and they are stored independently, so analytics can be
        // true while ads is false.
        this.analyticsConsent.k(null, isAnalyticsEnabled);
        this.adsConsent.k(null, isAdsEnabled);
    }

    @Override
    public final void dispatch() {

    }
}
