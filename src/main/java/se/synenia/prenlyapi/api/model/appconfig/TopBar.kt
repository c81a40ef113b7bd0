/*
 * Holds top bar background and text colors. The dark variants read from "__dark" keys may be null.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class TopBar(
    @JsonProperty("background_color") val lightBackgroundColor: String,
    @JsonProperty("background_color__dark") val darkBackgroundColor: String?,
    @JsonProperty("text_color") val lightTextColor: String,
    @JsonProperty("text_color__dark") val darkTextColor: String?,
)
