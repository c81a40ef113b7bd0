package se.synenia.media.reader.service.issuedownloadservice

import android.content.Intent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import se.synenia.media.reader.activity.ArticleReaderActivity
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.job.FetchIssueLazyJob
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import unnamed.LoggerHolder

/**
 * Fetches issues for opening in the reader. While an issue is being fetched to be opened it is
 * listed in [issueOpenInProgressFlow].
 */
object IssueDownloadService {

    /** Called once the issue is fetched, before the reader opens: identifier, issue, article id, sub-article id, page. */
    fun interface OnIssueOpened {
        fun onOpened(identifier: IssueIdentifier, issue: Issue, articleId: Int, subArticleId: Int, page: Int)
    }

    private val openingIssues = mutableSetOf<OpeningIssue>()
    private val openingSubject = BehaviorSubject.createDefault<Set<OpeningIssue>>(emptySet())

    /** The issues currently being fetched to be opened. */
    @JvmStatic
    val issueOpenInProgressFlow: Observable<Set<OpeningIssue>> = openingSubject.hide()

    @JvmStatic
    fun forIssue(identifier: IssueIdentifier): OpenRequest = OpenRequest(identifier)

    /** Fetches the issue without opening it and reports to [callback] on the main thread. */
    @JvmStatic
    fun fetchIssueLazily(identifier: IssueIdentifier, callback: FetchIssueLazyJob.Callback) {
        FetchIssueLazyJob(identifier, callback).start()
    }

    private fun setOpening(openingIssue: OpeningIssue, opening: Boolean) {
        val snapshot = synchronized(openingIssues) {
            if (opening) openingIssues.add(openingIssue) else openingIssues.remove(openingIssue)
            openingIssues.toSet()
        }
        openingSubject.onNext(snapshot)
    }

    class OpenRequest internal constructor(private val identifier: IssueIdentifier) {
        private var articleId: Int = -1
        private var onOpened: OnIssueOpened? = null

        fun setArticleId(articleId: Int): OpenRequest = apply { this.articleId = articleId }

        fun with(onOpened: OnIssueOpened): OpenRequest = apply { this.onOpened = onOpened }

        /** Fetches the issue and its articles in the background, then opens it in the reader at the article set. */
        fun open() {
            val openingIssue = OpeningIssue(identifier, articleId)
            setOpening(openingIssue, true)
            Dispatch.async.bg {
                val issue = try {
                    val repo = RepositoryFactory.obtainRepo()
                    repo.requestIssue(identifier, false).getOrNull()?.also { issue ->
                        val articleIds = issue.articleInfos.map { it.id }
                        issue.putArticles(repo.requestArticleWithDocument(identifier.issueId.orEmpty(), articleIds, false).getOrNull())
                    }
                } catch (e: Exception) {
                    LoggerHolder.w("Could not fetch issue $identifier: ${e.stackTraceToString()}")
                    null
                }
                Dispatch.async.main {
                    setOpening(openingIssue, false)
                    if (issue == null) {
                        LoggerHolder.w("Could not open issue $identifier")
                        return@main
                    }
                    SyneniaReaderApplication.setCurrentIssue(issue, issue)
                    onOpened?.onOpened(identifier, issue, articleId, -1, 0)
                    val context = SyneniaReaderApplication.getInstance()
                    val intent = ArticleReaderActivity.buildActivityIntent(context, identifier, identifier, articleId, null, true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }
    }
}
