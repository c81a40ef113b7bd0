/*
 * Holds the settings for a start-page articles section, decoded by kotlinx.serialization from
 * snake_case JSON keys. Most values are nullable strings, and each color comes as a light key plus
 * a dark key ending in "__dark". The title list and the two audio flags are kept in private raw
 * fields. Public getters expose them with defaults, so callers never handle null for those three
 * values.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArticlesParams(
    @SerialName("header") val header: String? = null,
    @SerialName("description") val description: String? = null,
    @SerialName("titles") private val _titles: List<Int>? = null,
    @SerialName("issue_uid") val issueId: String? = null,
    @SerialName("show_audio_play_all") private val _showAudioPlayAll: Boolean? = null,
    @SerialName("show_audio_play_and_queue") private val _showAudioPlayAndQueue: Boolean? = null,
    @SerialName("background_color") val lightBackgroundColor: String? = null,
    @SerialName("background_color__dark") val darkBackgroundColor: String? = null,
    @SerialName("article_background_color") val lightArticleBackgroundColor: String? = null,
    @SerialName("article_background_color__dark") val darkArticleBackgroundColor: String? = null,
    @SerialName("article_image_background_color") val lightArticleImageBackgroundColor: String? = null,
    @SerialName("article_image_background_color__dark") val darkArticleImageBackgroundColor: String? = null,
    @SerialName("header_text_color") val lightHeaderTextColor: String? = null,
    @SerialName("header_text_color__dark") val darkHeaderTextColor: String? = null,
    @SerialName("description_text_color") val lightDescriptionTextColor: String? = null,
    @SerialName("description_text_color__dark") val darkDescriptionTextColor: String? = null,
    @SerialName("article_label_text_color") val lightArticleLabelTextColor: String? = null,
    @SerialName("article_label_text_color__dark") val darkArticleLabelTextColor: String? = null,
    @SerialName("article_heading_text_color") val lightArticleHeadingTextColor: String? = null,
    @SerialName("article_heading_text_color__dark") val darkArticleHeadingTextColor: String? = null,
    @SerialName("article_excerpt_text_color") val lightArticleExcerptTextColor: String? = null,
    @SerialName("article_excerpt_text_color__dark") val darkArticleExcerptTextColor: String? = null,
    @SerialName("play_all_button_text_color") val lightPlayAllButtonTextColor: String? = null,
    @SerialName("play_all_button_text_color__dark") val darkPlayAllButtonTextColor: String? = null,
    @SerialName("play_icon_color") val lightPlayIconColor: String? = null,
    @SerialName("play_icon_color__dark") val darkPlayIconColor: String? = null,
    @SerialName("queue_icon_color") val lightQueueIconColor: String? = null,
    @SerialName("queue_icon_color__dark") val darkQueueIconColor: String? = null,
) {
    // Null and false both read as false, so only an explicit true enables the flag. For example, a
    // missing "show_audio_play_all" key gives false.
    val showAudioPlayAll: Boolean get() = _showAudioPlayAll == true
    // Uses the same rule, so only a literal true in "show_audio_play_and_queue" gives true.
    val showAudioPlayAndQueue: Boolean get() = _showAudioPlayAndQueue == true
    // A missing or null "titles" key yields an empty list instead of null, so callers can iterate
    // without a null check.
    val titles: List<Int> get() = _titles ?: listOf()
}
