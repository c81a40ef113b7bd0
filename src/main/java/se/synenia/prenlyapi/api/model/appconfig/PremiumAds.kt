/*
 * Turns premium ads on or off in the app configuration.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PremiumAds(@JvmField @JsonProperty("enabled") val enabled: Boolean = false)
