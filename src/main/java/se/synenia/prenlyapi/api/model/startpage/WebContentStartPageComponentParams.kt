package se.synenia.prenlyapi.api.model.startpage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A component that shows web content; layout is "inline" or "multiline", size a carousel size. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class WebContentStartPageComponentParams(
    @JvmField @JsonProperty("component_id") val component_id: String? = null,
    @JvmField @JsonProperty("header") val header: String? = null,
    @JvmField @JsonProperty("description") val description: String? = null,
    @JvmField @JsonProperty("layout") val layout: String? = null,
    @JvmField @JsonProperty("size") val size: String? = null,
    @JvmField @JsonProperty("source_url") val sourceUrl: String? = null,
    @JvmField @JsonProperty("tab_link_text") val tabLinkText: String? = null,
    @JvmField @JsonProperty("background_color") val lightBackgroundColor: String? = null,
    @JvmField @JsonProperty("background_color__dark") val darkBackgroundColor: String? = null,
    @JvmField @JsonProperty("header_text_color") val lightHeaderTextColor: String? = null,
    @JvmField @JsonProperty("header_text_color__dark") val darkHeaderTextColor: String? = null,
    @JvmField @JsonProperty("description_text_color") val lightDescriptionTextColor: String? = null,
    @JvmField @JsonProperty("description_text_color__dark") val darkDescriptionTextColor: String? = null,
    @JvmField @JsonProperty("cell_background_color") val lightCellBackgroundColor: String? = null,
    @JvmField @JsonProperty("cell_background_color__dark") val darkCellBackgroundColor: String? = null,
    @JvmField @JsonProperty("cell_text_color") val lightCellTextColor: String? = null,
    @JvmField @JsonProperty("cell_text_color__dark") val darkCellTextColor: String? = null,
    @JvmField @JsonProperty("image_background_color") val lightImageBackgroundColor: String? = null,
    @JvmField @JsonProperty("image_background_color__dark") val darkImageBackgroundColor: String? = null,
    @JvmField @JsonProperty("tab_link_text_color") val lightTabLinkTextColor: String? = null,
    @JvmField @JsonProperty("tab_link_text_color__dark") val darkTabLinkTextColor: String? = null,
)
