/*
 * A config string paired with a type that says how to treat its value: as a URL, plain text or
 * HTML text.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class CustomStringTO (
        @JsonProperty("string_type") val type: StringType,
        @JsonProperty("string_value") val value: String
) {
    /**
     * In JSON these values appear as the lowercase names below.
     */
    enum class StringType {
        @JsonProperty("url")
        URL,
        @JsonProperty("text")
        TEXT,
        @JsonProperty("html_text")
        HTML_TEXT
    }
}
