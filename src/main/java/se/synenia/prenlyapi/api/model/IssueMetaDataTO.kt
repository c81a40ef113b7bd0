/*
 * Holds an issue's teasers, label, description and article count as the metadata response gives
 * them.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Absent keys leave an empty teaser list, an article count of 0 and null texts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class IssueMetaDataTO(
    @JsonProperty("teasers") val teasers: List<TeaserTO> = emptyList(),
    @JsonProperty("issue_label") val issueLabel: String? = null,
    @JsonProperty("article_count") val articleCount: Int = 0,
    @JsonProperty("issue_description") val issueDescription: String? = null,
) {
    /**
     * A teaser points at an article by articleId, its only field with no default; headline may be
     * null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class TeaserTO(
        @JsonProperty("article_id") val articleId: Int,
        @JsonProperty("headline") val headline: String? = null,
    )
}
