package se.synenia.prenlyapi.api.model.startpage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Parameters of an articles component; each dark colour uses the light key plus "__dark". */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ArticlesParams(
    @JsonProperty("header") val header: String? = null,
    @JsonProperty("description") val description: String? = null,
    @JsonProperty("titles") val titles: List<Int> = emptyList(),
    @JsonProperty("issue_uid") val issueId: String? = null,
    @JsonProperty("show_audio_play_all") val showAudioPlayAll: Boolean? = null,
    @JsonProperty("show_audio_play_and_queue") val showAudioPlayAndQueue: Boolean? = null,
    @JsonProperty("background_color") val lightBackgroundColor: String? = null,
    @JsonProperty("background_color__dark") val darkBackgroundColor: String? = null,
    @JsonProperty("article_background_color") val lightArticleBackgroundColor: String? = null,
    @JsonProperty("article_background_color__dark") val darkArticleBackgroundColor: String? = null,
    @JsonProperty("article_image_background_color") val lightArticleImageBackgroundColor: String? = null,
    @JsonProperty("article_image_background_color__dark") val darkArticleImageBackgroundColor: String? = null,
    @JsonProperty("header_text_color") val lightHeaderTextColor: String? = null,
    @JsonProperty("header_text_color__dark") val darkHeaderTextColor: String? = null,
    @JsonProperty("description_text_color") val lightDescriptionTextColor: String? = null,
    @JsonProperty("description_text_color__dark") val darkDescriptionTextColor: String? = null,
    @JsonProperty("article_label_text_color") val lightArticleLabelTextColor: String? = null,
    @JsonProperty("article_label_text_color__dark") val darkArticleLabelTextColor: String? = null,
    @JsonProperty("article_heading_text_color") val lightArticleHeadingTextColor: String? = null,
    @JsonProperty("article_heading_text_color__dark") val darkArticleHeadingTextColor: String? = null,
    @JsonProperty("article_excerpt_text_color") val lightArticleExcerptTextColor: String? = null,
    @JsonProperty("article_excerpt_text_color__dark") val darkArticleExcerptTextColor: String? = null,
    @JsonProperty("play_all_button_text_color") val lightPlayAllButtonTextColor: String? = null,
    @JsonProperty("play_all_button_text_color__dark") val darkPlayAllButtonTextColor: String? = null,
    @JsonProperty("play_icon_color") val lightPlayIconColor: String? = null,
    @JsonProperty("play_icon_color__dark") val darkPlayIconColor: String? = null,
    @JsonProperty("queue_icon_color") val lightQueueIconColor: String? = null,
    @JsonProperty("queue_icon_color__dark") val darkQueueIconColor: String? = null,
)
