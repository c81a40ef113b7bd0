/*
 * Maps one episode object from JSON into an immutable value, with each snake_case key bound to a
 * property and any other keys ignored. PodcastStartPageEpisodeResultTO holds a list of these, and
 * each one carries its audio as a nested AudioTO.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import org.joda.time.LocalDate

/**
 * Slug, guid, channelSlug, publishDate and audio have no default, so Kotlin callers must pass
 * them. Other fields default to empty strings, null or false. publishDate is a Joda LocalDate, a
 * day with no time or zone.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PodcastStartPageEpisodeTO(@JsonProperty("slug") val slug: String,
                                     @JsonProperty("guid") val guid: String,
                                     @JsonProperty("channel_slug") val channelSlug: String,
                                     @JsonProperty("channel_title") val channelTitle: String = "",
                                     @JsonProperty("cover_image_url") val coverImageUrl: String? = null,
                                     @JsonProperty("title") val title: String = "",
                                     @JsonProperty("description") val description: String = "",
                                     @JsonProperty("category") val category: String = "",
                                     @JsonProperty("publish_date") val publishDate: LocalDate,
                                     @JsonProperty("episode_number") val episodeNumber: Int? = null,
                                     @JsonProperty("is_premium") val isPremium: Boolean = false,
                                     @JsonProperty("show_premium_label") val showPremiumLabel: Boolean = false,
                                     @JsonProperty("audio")  val audio: AudioTO,
                                     @JsonProperty("audio_url") val audioUrl: String? = null)
