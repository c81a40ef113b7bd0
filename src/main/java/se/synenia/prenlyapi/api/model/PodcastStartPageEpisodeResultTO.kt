/*
 * Wraps a JSON object whose episodes array becomes a list of start page episodes, empty by
 * default.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PodcastStartPageEpisodeResultTO(@JsonProperty("episodes") val episodes: List<PodcastStartPageEpisodeTO> = emptyList())
