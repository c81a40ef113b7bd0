package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The device's push registration as the backend keeps it. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PushNotificationSettingsTO(
    @JsonProperty("token") val token: String? = null,
    @JsonProperty("topics") val topics: List<String> = emptyList(),
    @JsonProperty("enabled") val enabled: Boolean = true,
)
