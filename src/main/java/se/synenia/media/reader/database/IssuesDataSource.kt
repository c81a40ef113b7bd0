package se.synenia.media.reader.database

import se.synenia.prenly.domain.model.IssueInfo

/** Reads the issues known on this device, as kept by [IssueInfoCache], grouped by title. */
object IssuesDataSource {

    /** The newest [limit] issues of every title, newest first, keyed by title id. */
    @JvmStatic
    fun getLatestIssues(limit: Int): Map<Int, List<IssueInfo>> =
        IssueInfoCache.all()
            .groupBy { it.titleId }
            .mapValues { (_, issues) ->
                // ISO dates sort as text; issues without a date come last
                issues.sortedByDescending { it.publicationDate?.toString() ?: "" }.take(limit)
            }
}
