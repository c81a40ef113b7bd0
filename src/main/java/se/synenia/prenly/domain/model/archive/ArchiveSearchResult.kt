package se.synenia.prenly.domain.model.archive

import se.synenia.prenly.domain.model.IssueInfo

/** One page of archive search hits and how many hits there are in all. */
data class ArchiveSearchResult(
    val issues: List<IssueInfo> = emptyList(),
    val totalCount: Int = 0,
)
