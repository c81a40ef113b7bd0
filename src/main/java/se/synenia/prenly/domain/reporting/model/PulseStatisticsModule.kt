/*
 * Settings for reporting to Pulse, an optional client configuration with the events to report.
 */
package se.synenia.prenly.domain.reporting.model

data class PulseStatisticsModule(
    val config: Config?,
    override val eventsToTrack: Set<String>? = null,
) : StatisticsModule {

    data class Config(
        val clientId: String,
        val subscriptionName: String?,
        val consentPurposeMapping: ConsentPurposeMapping?,
    )

    /**
     * Maps each of four consent purposes to a list of strings.
     */
    data class ConsentPurposeMapping(
        val analytics: List<String>,
        val marketing: List<String>,
        val advertisement: List<String>,
        val personalization: List<String>,
    )
}
