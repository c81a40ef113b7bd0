/*
 * Describes an image or other media file: its id, content type, size in bytes, width and height,
 * hash and url.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field has a default, so an empty object gives id 0, zero sizes and null texts; a null url
 * means no location was sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MediaTO(
    @JsonProperty("id") val id: Int = 0,
    @JsonProperty("content_type") val contentType: String? = null,
    @JsonProperty("file_size") val fileSize: Long = 0L,
    @JsonProperty("width") val width: Int = 0,
    @JsonProperty("height") val height: Int = 0,
    @JsonProperty("hash") val hash: String? = null,
    @JsonProperty("url") val url: String? = null,
)
