/*
 * Reads one entry of a carousel's issues list with Jackson: an interval text, null when absent,
 * and an amount, zero when absent.
 */
package se.synenia.prenlyapi.api.model.startpage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class IssueFilter(
    @JsonProperty("interval") val interval: String? = null,
    @JsonProperty("amount") val amount: Int = 0,
)
