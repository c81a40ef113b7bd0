/*
 * Names a template, with the url it is fetched from and its last-modified text.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * lastModified is kept as the raw string and is not parsed into a date; url may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TemplateInfoTO(
    @JsonProperty("name") val name: String,
    @JsonProperty("url") val url: String? = null,
    @JsonProperty("last_modified") val lastModified: String? = null,
)
