/*
 * Context token settings: an enabled flag and an optional API URL. Unknown JSON keys are ignored
 * on read.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ContextToken(
        @JsonProperty("enabled") val enabled: Boolean,
        @JsonProperty("api_url") val apiUrl: String?
)
