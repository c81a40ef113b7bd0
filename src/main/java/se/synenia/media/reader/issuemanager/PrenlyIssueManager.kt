package se.synenia.media.reader.issuemanager

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.thread.Dispatch
import se.synenia.prenly.domain.model.HttpError
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.Repository
import java.util.Collections

/** Downloads issues through the app's [Repository], one background download per issue. */
class PrenlyIssueManager private constructor() : IssueManager, KoinComponent {

    private val repository: Repository by lazy { get<Repository>() }
    private val downloading: MutableSet<IssueIdentifier> = Collections.synchronizedSet(mutableSetOf())

    override fun downloadIssue(issueIdentifier: IssueIdentifier, callback: IssueManager.DownloadIssueCallback) {
        if (!downloading.add(issueIdentifier)) {
            return
        }
        callback.onDownloadStarted()
        Dispatch.async.bg {
            val error = try {
                repository.requestIssue(issueIdentifier, true).error
            } catch (e: Exception) {
                e
            }
            downloading.remove(issueIdentifier)
            when (error) {
                null -> callback.onDownloaded(arrayOf(issueIdentifier))
                is HttpError.AccessDeniedError -> callback.onAccessDenied()
                else -> callback.onFail(error)
            }
        }
    }

    override fun isDownloadingIssue(issueInfo: IssueInfo): Boolean = downloading.contains(issueInfo.identifier)

    companion object {
        private val shared by lazy { PrenlyIssueManager() }

        @JvmStatic
        fun getInstance(): PrenlyIssueManager = shared
    }
}
