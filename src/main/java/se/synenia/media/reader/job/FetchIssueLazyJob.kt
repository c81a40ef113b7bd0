package se.synenia.media.reader.job

import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier

/**
 * Fetches one issue in the background and reports the result on the main thread, so callers can
 * use an issue (for its articles and audio) without opening it.
 */
class FetchIssueLazyJob(
    private val issueIdentifier: IssueIdentifier,
    private val callback: Callback,
) : Runnable {

    interface Callback {
        /** The fetch is about to be repeated. */
        fun restart()

        fun onIssueReady(issue: Issue)

        fun onFail()
    }

    fun start() {
        Dispatch.async.bg(this)
    }

    override fun run() {
        val result = try {
            RepositoryFactory.obtainRepo().requestIssue(issueIdentifier, true)
        } catch (e: Exception) {
            null
        }
        val issue = result?.getOrNull()
        Dispatch.async.main {
            if (issue != null) callback.onIssueReady(issue) else callback.onFail()
        }
    }
}
