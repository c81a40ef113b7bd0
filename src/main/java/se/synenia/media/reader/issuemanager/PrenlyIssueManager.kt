package se.synenia.media.reader.issuemanager

import java.io.File
import java.util.Collections
import kotlinx.serialization.builtins.ListSerializer
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.utils.StorageUtils
import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.HttpError
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.Repository
import unnamed.JsonFormats

/**
 * Downloads issues through the app's [Repository], one background download per issue (marking
 * them available offline in [IssueInfoCache] once stored, and not once deleted), and keeps
 * them where [StorageUtils] reads them: the issue as [StorageUtils.ISSUE_FILE] and its articles
 * (with their documents) as [StorageUtils.ARTICLES_FILE] in the issue's directory.
 */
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
                store(issueIdentifier, callback)
            } catch (e: Exception) {
                e
            }
            downloading.remove(issueIdentifier)
            if (error == null) IssueInfoCache.getWriter(issueIdentifier).setAvailableOffline(true).commit()
            when (error) {
                null -> callback.onDownloaded(arrayOf(issueIdentifier))
                is HttpError.AccessDeniedError -> callback.onAccessDenied()
                else -> callback.onFail(error)
            }
        }
    }

    /** Fetches the issue and its articles and writes both files; returns the error that stopped it, if any. */
    private fun store(issueIdentifier: IssueIdentifier, callback: IssueManager.DownloadIssueCallback): Throwable? {
        val issueResult = repository.requestIssue(issueIdentifier, true)
        val issue = issueResult.getOrNull() ?: return issueResult.error
        callback.onDownloadProgress(50)
        val articleIds = issue.articleInfos.map { it.id }
        val articles = if (articleIds.isEmpty()) {
            emptyList()
        } else {
            val articlesResult = repository.requestArticleWithDocument(issue.id ?: issueIdentifier.issueId.orEmpty(), articleIds, true)
            articlesResult.getOrNull() ?: return articlesResult.error
        }
        val directory = StorageUtils.getIssueDirectory(issueIdentifier)
        if (!directory.isDirectory && !directory.mkdirs()) return IllegalStateException("Cannot create $directory")
        // The articles are written first: the issue file marks a complete download.
        writeAtomically(File(directory, StorageUtils.ARTICLES_FILE),
            JsonFormats.standard.encodeToString(ListSerializer(Article.serializer()), articles))
        writeAtomically(File(directory, StorageUtils.ISSUE_FILE), JsonFormats.standard.encodeToString(Issue.serializer(), issue))
        callback.onDownloadProgress(100)
        return null
    }

    private fun writeAtomically(file: File, text: String) {
        val temporary = File(file.parentFile, file.name + ".tmp")
        temporary.writeText(text)
        if (!temporary.renameTo(file)) {
            temporary.delete()
            throw IllegalStateException("Cannot write $file")
        }
    }

    /** Whether the issue is stored on the device. */
    fun isDownloaded(issueIdentifier: IssueIdentifier): Boolean =
        File(StorageUtils.getIssueDirectory(issueIdentifier), StorageUtils.ISSUE_FILE).isFile

    /** Removes the stored copy of the issue; true when nothing of it is left. */
    fun deleteIssue(issueIdentifier: IssueIdentifier): Boolean {
        // Without an issue id the directory would be the whole title's.
        if (issueIdentifier.issueId.isNullOrEmpty()) return false
        val deleted = StorageUtils.getIssueDirectory(issueIdentifier).let { !it.exists() || it.deleteRecursively() }
        if (deleted) IssueInfoCache.getWriter(issueIdentifier).setAvailableOffline(false).commit()
        return deleted
    }

    override fun isDownloadingIssue(issueInfo: IssueInfo): Boolean = downloading.contains(issueInfo.identifier)

    companion object {
        private val shared by lazy { PrenlyIssueManager() }

        @JvmStatic
        fun getInstance(): PrenlyIssueManager = shared
    }
}
