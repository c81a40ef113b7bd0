package se.synenia.prenly.domain.reporting.model

/** Reporting to Prenlytics: where events go and how they are batched. */
data class PrenlyticsStatisticsModule(
    val config: Config?,
    override val eventsToTrack: Set<String>? = null,
) : StatisticsModule {

    data class Config(
        val url: String,
        val apiKey: String,
        val maxBatchSize: Int,
        val visitIdTimeoutSecs: Long,
        val clientIdTimeoutSecs: Long,
    )
}
