/*
 * Holds the colors of the ForceLogin section of the app configuration, as Jackson maps them from
 * JSON. The screen's background, its text and links, and its primary and secondary buttons each
 * get a pair of values: a light one under a plain key and a dark one under the same key with a
 * "__dark" suffix.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every light value is a non-null String, so with Jackson's Kotlin module a payload missing one
 * fails to deserialize. Every dark value is nullable and may be absent, so callers must handle
 * null dark colors. Colors stay raw strings, and nothing here checks their format.
 */
data class ForceLogin(
    @JsonProperty("background_color") val lightBackgroundColor: String,
    @JsonProperty("background_color__dark") val darkBackgroundColor: String?,
    @JsonProperty("button_background_color") val lightButtonBackgroundColor: String,
    @JsonProperty("button_background_color__dark") val darkButtonBackgroundColor: String?,
    @JsonProperty("button_border_color") val lightButtonBorderColor: String,
    @JsonProperty("button_border_color__dark") val darkButtonBorderColor: String?,
    @JsonProperty("button_text_color") val lightButtonTextColor: String,
    @JsonProperty("button_text_color__dark") val darkButtonTextColor: String?,
    @JsonProperty("description_text_color") val lightDescriptionTextColor: String,
    @JsonProperty("description_text_color__dark") val darkDescriptionTextColor: String?,
    @JsonProperty("heading_text_color") val lightHeadingTextColor: String,
    @JsonProperty("heading_text_color__dark") val darkHeadingTextColor: String?,
    @JsonProperty("link_text_color") val lightLinkTextColor: String,
    @JsonProperty("link_text_color__dark") val darkLinkTextColor: String?,
    @JsonProperty("secondary_button_background_color") val lightSecondaryButtonBackgroundColor: String,
    @JsonProperty("secondary_button_background_color__dark") val darkSecondaryButtonBackgroundColor: String?,
    @JsonProperty("secondary_button_border_color") val lightSecondaryButtonBorderColor: String,
    @JsonProperty("secondary_button_border_color__dark") val darkSecondaryButtonBorderColor: String?,
    @JsonProperty("secondary_button_text_color") val lightSecondaryButtonTextColor: String,
    @JsonProperty("secondary_button_text_color__dark") val darkSecondaryButtonTextColor: String?,
)
