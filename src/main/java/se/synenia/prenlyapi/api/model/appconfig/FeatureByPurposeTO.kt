package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** For each consent purpose, the ids of the app features that need it. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FeatureByPurposeTO(
    @JsonProperty("functional") val functional: List<String> = emptyList(),
    @JsonProperty("analytical") val analytical: List<String> = emptyList(),
    @JsonProperty("marketing") val marketing: List<String> = emptyList(),
)
