package se.synenia.prenly.domain.model

/** What an issue is about: teasers, a label, the number of articles and an optional description. */
data class IssueMetaData(
    val teasers: List<Teaser> = emptyList(),
    val issueLabel: String? = null,
    val articleCount: Int = 0,
    val issueDescription: String? = null,
)
