/*
 * One podcast episode as listed, with its texts, cover, publish date, audio file facts and premium
 * flags.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import org.joda.time.LocalDate

/**
 * slug, guid, publishDate and audio have no defaults. The text fields default to empty strings
 * rather than null, while coverImageUrl, episodeNumber and audioUrl may be null. Both premium
 * flags are false unless set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PodcastEpisodeTO(
    @JsonProperty("slug") val slug: String,
    @JsonProperty("guid") val guid: String,
    @JsonProperty("title") val title: String = "",
    @JsonProperty("description") val description: String = "",
    @JsonProperty("description_html") val descriptionHtml: String = "",
    @JsonProperty("cover_image_url") val coverImageUrl: String? = null,
    @JsonProperty("episode_number") val episodeNumber: Int? = null,
    @JsonProperty("publish_date") val publishDate: LocalDate,
    @JsonProperty("audio") val audio: AudioTO,
    @JsonProperty("audio_url") val audioUrl: String? = null,
    @JsonProperty("is_premium") val isPremium: Boolean = false,
    @JsonProperty("show_premium_label") val showPremiumLabel: Boolean = false,
)
