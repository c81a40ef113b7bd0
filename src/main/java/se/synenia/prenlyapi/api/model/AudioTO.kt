package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** An audio file: bit rate, size in bytes and length in seconds. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AudioTO(
    @JsonProperty("bitrate") val bitrate: Int = 0,
    @JsonProperty("size") val size: Long = 0L,
    @JsonProperty("duration") val duration: Int = 0,
)
