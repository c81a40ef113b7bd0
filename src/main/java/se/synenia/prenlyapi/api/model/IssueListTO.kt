/*
 * One page of issues, with an optional count of all matching issues.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * totalCount stays null when the response leaves it out, which is not the same as an explicit
 * zero.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class IssueListTO(
    @JsonProperty("issues") val issues: List<IssueTO> = emptyList(),
    @JsonProperty("total_count") val totalCount: Int? = null,
)
