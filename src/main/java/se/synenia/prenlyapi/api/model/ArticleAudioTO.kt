package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Where an article's audio is streamed from; no url means the article has none. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ArticleAudioTO(
    @JsonProperty("url") val url: String? = null,
    @JsonProperty("duration") val duration: Int = 0,
    @JsonProperty("file_size") val fileSize: Long = 0L,
)
