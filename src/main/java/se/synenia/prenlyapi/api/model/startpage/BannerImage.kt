package se.synenia.prenlyapi.api.model.startpage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A banner image; sizeClass such as "phone-portrait", none for the fallback image. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BannerImage(
    @JvmField @JsonProperty("size_class") val sizeClass: String? = null,
    @JvmField @JsonProperty("source") val source: String? = null,
)
