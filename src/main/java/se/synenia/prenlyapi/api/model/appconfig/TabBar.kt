/*
 * Holds tab bar colors as strings. Each light color is required, while its "__dark" counterpart
 * may be null.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class TabBar(
    @JsonProperty("background_color") val lightBackgroundColor: String,
    @JsonProperty("background_color__dark") val darkBackgroundColor: String?,
    @JsonProperty("selected_text_color") val lightSelectedTextColor: String,
    @JsonProperty("selected_text_color__dark") val darkSelectedTextColor: String?,
)
