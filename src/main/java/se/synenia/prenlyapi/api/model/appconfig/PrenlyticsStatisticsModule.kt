/*
 * Settings for the Prenlytics statistics module, which StatisticsModuleTO picks when "module" is
 * "prenlytics".
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * config is null when absent; eventsToTrack implements StatisticsModuleTO and stays null when the
 * list is missing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PrenlyticsStatisticsModule(
    @JsonProperty("config") val config: Config? = null,
    @JsonProperty("events_to_track") override val eventsToTrack: List<String>? = null,
) : StatisticsModuleTO {

    /**
     * All five values are required once a config object is present; as their keys say, both
     * timeouts are counted in seconds.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Config(
        @JsonProperty("url") val url: String,
        @JsonProperty("api_key") val apiKey: String,
        @JsonProperty("max_batch_size") val maxBatchSize: Int,
        @JsonProperty("visit_id_timeout_secs") val visitIdTimeoutSecs: Long,
        @JsonProperty("client_id_timeout_secs") val clientIdTimeoutSecs: Long,
    )
}
