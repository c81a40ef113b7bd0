/*
 * Settings for the Pulse statistics module, which "module": "pulse" selects. Its config holds a
 * client id and maps each Pulse consent category to purpose ids.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Has the same outer shape as the Prenlytics module: an optional config and an optional
 * eventsToTrack list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PulseStatisticsModule(
    @JsonProperty("config") val config: Config? = null,
    @JsonProperty("events_to_track") override val eventsToTrack: List<String>? = null,
) : StatisticsModuleTO {

    /**
     * clientId is required; subscriptionName and consentPurposeMapping may be null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Config(
        @JsonProperty("client_id") val clientId: String,
        @JsonProperty("subscription_name") val subscriptionName: String? = null,
        @JsonProperty("consent_purpose_mapping") val consentPurposeMapping: ConsentPurposeMapping? = null,
    )

    /**
     * Four lists of purpose ids, one for each category; each list is empty when left out.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ConsentPurposeMapping(
        @JsonProperty("analytics") val analytics: List<String> = emptyList(),
        @JsonProperty("marketing") val marketing: List<String> = emptyList(),
        @JsonProperty("advertisement") val advertisement: List<String> = emptyList(),
        @JsonProperty("personalization") val personalization: List<String> = emptyList(),
    )
}
