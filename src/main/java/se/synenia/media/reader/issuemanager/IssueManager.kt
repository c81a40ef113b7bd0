package se.synenia.media.reader.issuemanager

import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo

/** Downloads issues so they can be read offline. */
interface IssueManager {

    /** Told how one download goes. Methods may be called on a background thread. */
    interface DownloadIssueCallback {
        fun onDownloadStarted()
        fun onDownloadProgress(percent: Int)
        fun onDownloaded(issueInfos: Array<out IssueIdentifier>)
        fun onAccessDenied()
        fun onFail(throwable: Throwable)
    }

    /** Starts downloading the issue; a download already running for it is not started again. */
    fun downloadIssue(issueIdentifier: IssueIdentifier, callback: DownloadIssueCallback)

    fun isDownloadingIssue(issueInfo: IssueInfo): Boolean
}
