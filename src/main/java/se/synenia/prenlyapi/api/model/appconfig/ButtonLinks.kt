/*
 * Button and link colors for light and dark themes. The light values are required, while each
 * __dark variant may be null.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class ButtonLinks(

        @JsonProperty("button_background_link_color")
        val lightButtonBackgroundLinkColor: String,
        @JsonProperty("button_background_link_color__dark")
        val darkButtonBackgroundLinkColor: String?,
        @JsonProperty("button_text_color")
        val lightButtonTextColor: String,
        @JsonProperty("button_text_color__dark")
        val darkButtonTextColor: String?
)
