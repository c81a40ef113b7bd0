/*
 * Holds the settings for a podcast start page component as read from JSON, with Jackson binding
 * each snake_case key to a camelCase property through its JsonProperty name. Every colour setting
 * comes as a pair: the plain key holds the light mode value, and the same key with a "__dark"
 * suffix holds the dark mode value. Colours and texts are kept as raw nullable strings, with no
 * parsing or checks here. Some constructor defaults are not null: podcastChannelIds defaults to an
 * empty list and episodesLimit to 30, while includeElements defaults to null.
 */
package se.synenia.prenlyapi.api.model.startpage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * With ignoreUnknown set, keys in the payload that match no property are dropped instead of making
 * deserialization fail, so a payload can carry more fields than this class reads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PodcastStartPageComponentParams(
    @JsonProperty("header") val header: String? = null,
    @JsonProperty("description") val description: String? = null,
    @JsonProperty("podcast_channel_ids") val podcastChannelIds: List<Long> = emptyList(),
    @JsonProperty("sort_order") val sortOrder: String? = null,
    @JsonProperty("episodes_limit") val episodesLimit: Int = 30,
    @JsonProperty("include_elements") val includeElements: List<String>? = null,

    // Colours, each light mode value followed by its dark mode variant
    @JsonProperty("background_color") val lightBackgroundColor: String? = null,
    @JsonProperty("background_color__dark") val darkBackgroundColor: String? = null,
    @JsonProperty("header_text_color") val lightHeaderTextColor: String? = null,
    @JsonProperty("header_text_color__dark") val darkHeaderTextColor: String? = null,
    @JsonProperty("description_text_color") val lightDescriptionTextColor: String? = null,
    @JsonProperty("description_text_color__dark") val darkDescriptionTextColor: String? = null,
    @JsonProperty("play_icon_color") val lightPlayIconColor: String? = null,
    @JsonProperty("play_icon_color__dark") val darkPlayIconColor: String? = null,
    @JsonProperty("queue_icon_color") val lightQueueIconColor: String? = null,
    @JsonProperty("queue_icon_color__dark") val darkQueueIconColor: String? = null,
    @JsonProperty("podcast_episode_background_color") val lightPodcastEpisodeBackgroundColor: String? = null,
    @JsonProperty("podcast_episode_background_color__dark") val darkPodcastEpisodeBackgroundColor: String? = null,
    @JsonProperty("podcast_image_background_color") val lightPodcastImageBackgroundColor: String? = null,
    @JsonProperty("podcast_image_background_color__dark") val darkPodcastImageBackgroundColor: String? = null,
    @JsonProperty("text_label_color") val lightLabelTextColor: String? = null,
    @JsonProperty("text_label_color__dark") val darkLabelTextColor: String? = null,
    @JsonProperty("episode_name_text_color") val lightEpisodeNameTextColor: String? = null,
    @JsonProperty("episode_name_text_color__dark") val darkEpisodeNameTextColor: String? = null,
    @JsonProperty("podcasts_link_text_color") val lightPodcastsLinkTextColor: String? = null,
    @JsonProperty("podcasts_link_text_color__dark") val darkPodcastsLinkTextColor: String? = null,

    @JsonProperty("podcasts_link_text") val podcastsLinkText: String? = null,
)
