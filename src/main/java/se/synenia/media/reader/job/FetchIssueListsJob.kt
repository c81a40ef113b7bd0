package se.synenia.media.reader.job

import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.event.IssueListsUpdatedEvent
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.prenly.domain.model.IssueInfo

/**
 * Fetches the issue lists of [titles]: the issues [issueIds] when given, otherwise the latest
 * [limit] issues of each title. The issues are stored in [IssueInfoCache]; when [postEvent] is set,
 * an [IssueListsUpdatedEvent] names the titles whose list was fetched. [onDone] then tells which
 * titles were fetched, which of them came back unchanged, and the errors by titles.
 */
open class FetchIssueListsJob(
    private val titles: List<Int>,
    private val limit: Int,
    private val issueIds: List<String>?,
    private val postEvent: Boolean,
) : Runnable {

    override fun run() {
        val fetchedTitles = mutableListOf<Int?>()
        val unchangedTitles = mutableListOf<Int?>()
        val errors = LinkedHashMap<List<Int?>?, Throwable?>()
        for (titleId in titles) {
            try {
                val request = if (issueIds.isNullOrEmpty()) {
                    RepositoryFactory.obtainRepo().requestLatestIssues(titleId, limit)
                } else {
                    RepositoryFactory.obtainRepo().requestIssues(titleId, issueIds)
                }
                val result = request.blockingFirst()
                val issues = result.data
                if (!result.isSuccess || issues == null) {
                    errors[listOf(titleId)] = result.error
                    continue
                }
                if (issues.all { isKnownUnchanged(it) }) unchangedTitles.add(titleId)
                IssueInfoCache.putIssues(issues)
                fetchedTitles.add(titleId)
            } catch (e: Exception) {
                errors[listOf(titleId)] = e
            }
        }
        if (postEvent && fetchedTitles.isNotEmpty()) {
            EventBus.getDefault().post(IssueListsUpdatedEvent(fetchedTitles.filterNotNull()))
        }
        onDone(fetchedTitles, unchangedTitles, errors)
    }

    private fun isKnownUnchanged(issue: IssueInfo): Boolean = IssueInfoCache.get(issue.identifier) == issue

    /** Called on the job's thread once every title has been tried. */
    open fun onDone(fetchedTitles: List<Int?>?, unchangedTitles: List<Int?>?, errors: Map<List<Int?>?, Throwable?>) {}
}
