package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A list of favorite title ids, as in the transfer list and the transfer result. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FavoriteTitlesTO(@JsonProperty("title_ids") val titleIds: List<Int> = emptyList())
