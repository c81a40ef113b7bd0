package se.synenia.prenly.domain.reporting.model

/** Reporting to Kantar Sifo. */
data class KantarSifoStatisticsModule(
    override val eventsToTrack: Set<String>? = null,
) : StatisticsModule
