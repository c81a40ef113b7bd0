/*
 * Pairs a start page definition with the checksum string that is sent alongside it.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class StartPage constructor(
        @JsonProperty("checksum") val checksum: String,
        @JsonProperty("definition") val definition: StartPageDefinition
)
