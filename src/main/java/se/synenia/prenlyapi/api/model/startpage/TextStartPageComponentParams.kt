/*
 * Reads the text start page component with Jackson: header and body as HTML strings, their
 * alignment, and light and dark colours for background, header, body and links. Each dark key is
 * the light key plus "__dark".
 */
package se.synenia.prenlyapi.api.model.startpage

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A missing alignment key gives LEFT, while a value not listed below can read as UNKNOWN.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TextStartPageComponentParams(
    @JvmField @JsonProperty("header") val headerHtml: String? = null,
    @JvmField @JsonProperty("body") val bodyHtml: String? = null,
    @JvmField @JsonProperty("alignment") val alignment: TextAlignment = TextAlignment.LEFT,
    @JvmField @JsonProperty("background_color") val lightBackgroundColor: String? = null,
    @JvmField @JsonProperty("background_color__dark") val darkBackgroundColor: String? = null,
    @JvmField @JsonProperty("header_text_color") val lightHeaderTextColor: String? = null,
    @JvmField @JsonProperty("header_text_color__dark") val darkHeaderTextColor: String? = null,
    @JvmField @JsonProperty("body_text_color") val lightBodyTextColor: String? = null,
    @JvmField @JsonProperty("body_text_color__dark") val darkBodyTextColor: String? = null,
    @JvmField @JsonProperty("link_text_color") val lightLinkTextColor: String? = null,
    @JvmField @JsonProperty("link_text_color__dark") val darkLinkTextColor: String? = null,
) {
    enum class TextAlignment {
        @JsonProperty("left") LEFT,
        @JsonProperty("center") CENTER,
        @JsonProperty("right") RIGHT,
        @JsonEnumDefaultValue UNKNOWN,
    }
}
