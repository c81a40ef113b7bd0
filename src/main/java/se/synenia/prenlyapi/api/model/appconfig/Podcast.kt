/*
 * Premium label colors for podcasts, for both text and background.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Light values map to the unsuffixed keys and are required; the __dark keys are nullable.
 */
data class Podcast(
    @JsonProperty("premium_label_color") val lightPremiumLabelColor: String,
    @JsonProperty("premium_label_color__dark") val darkPremiumLabelColor: String?,
    @JsonProperty("premium_label_background_color") val lightPremiumLabelBackgroundColor: String,
    @JsonProperty("premium_label_background_color__dark") val darkPremiumLabelBackgroundColor: String?,
)
