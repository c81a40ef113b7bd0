/*
 * Maps a podcast channel object from JSON into an immutable value and ignores any keys not listed.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field except darkCoverColors lacks a default, unlike most fields of the episode type. The
 * JSON key cover_colors fills lightCoverColors, and cover_colors__dark fills darkCoverColors,
 * which is empty unless given.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PodcastTO(@JsonProperty("id") val id: Long,
                     @JsonProperty("title") val title: String,
                     @JsonProperty("slug") val slug: String,
                     @JsonProperty("description") val description: String,
                     @JsonProperty("author") val author: String,
                     @JsonProperty("show_premium_label") val showPremiumLabel: Boolean,
                     @JsonProperty("is_premium") val isPremium: Boolean,
                     @JsonProperty("category") val category: String,
                     @JsonProperty("cover_image_url") val coverImageUrl: String,
                     @JsonProperty("cover_colors") val lightCoverColors: List<String>,
                     @JsonProperty("cover_colors__dark") val darkCoverColors: List<String> = emptyList())
