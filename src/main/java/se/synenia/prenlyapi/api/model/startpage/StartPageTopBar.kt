/*
 * Reads the start page top bar settings with Jackson: light and dark background colours, images
 * and text colours, whether the bar is hidden, and which icon is shown for the user's preferred
 * title.
 */
package se.synenia.prenlyapi.api.model.startpage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * hidden is false and the icon is Random when their keys are missing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class StartPageTopBar(
    @JvmField @JsonProperty("background_color") val lightBackgroundColor: String? = null,
    @JvmField @JsonProperty("background_color__dark") val darkBackgroundColor: String? = null,
    @JvmField @JsonProperty("image") val lightImage: String? = null,
    @JvmField @JsonProperty("image__dark") val darkImage: String? = null,
    @JvmField @JsonProperty("text_color") val lightTextColor: String? = null,
    @JvmField @JsonProperty("text_color__dark") val darkTextColor: String? = null,
    @JvmField @JsonProperty("hidden") val hidden: Boolean = false,
    @JvmField @JsonProperty("user_preferred_title_icon") val userPreferredTitleIcon: StartPageUserPreferredTitleIcon = StartPageUserPreferredTitleIcon.Random,
)
