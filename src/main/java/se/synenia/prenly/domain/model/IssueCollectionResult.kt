package se.synenia.prenly.domain.model

/** One page of issues from a set of titles and how many there are in all. */
data class IssueCollectionResult(
    val issues: List<IssueInfo> = emptyList(),
    val totalCount: Int = 0,
)
