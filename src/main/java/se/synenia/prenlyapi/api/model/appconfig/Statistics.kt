/*
 * Wraps the statistics modules read from the "modules" key.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class Statistics(
    @JsonProperty("modules") val modules: List<StatisticsModuleTO>
)
