/*
 * Turns favorite titles on or off in the app configuration.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Off unless the configuration sets "titles_enabled" to true.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Favorites(@JsonProperty("titles_enabled") val titlesEnabled: Boolean = false)
