package se.synenia.prenly.domain.reporting.model

/** A statistics service the app reports to; eventsToTrack null means every event. */
interface StatisticsModule {
    val eventsToTrack: Set<String>?
}
