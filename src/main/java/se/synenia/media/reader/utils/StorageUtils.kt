package se.synenia.media.reader.utils

import java.io.File
import java.io.IOException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.JsonInputException
import unnamed.JsonFormats
import unnamed.StorageUtilsProvider

/**
 * Reads downloaded issues from the device: each issue's directory (see [StorageUtilsProvider])
 * holds the issue as [ISSUE_FILE] and its articles as [ARTICLES_FILE], both JSON.
 */
object StorageUtils {
    const val ISSUE_FILE = "issue.json"
    const val ARTICLES_FILE = "articles.json"

    @JvmStatic
    fun getIssueDirectory(issueIdentifier: IssueIdentifier): File =
        StorageUtilsProvider.Default.getIssueDirectory(SyneniaReaderApplication.context, issueIdentifier)

    /** The stored issue, or null when it is not on the device. */
    @JvmStatic
    @Throws(JsonInputException::class, IOException::class)
    fun loadIssueFromDisk(issueIdentifier: IssueIdentifier): Issue? {
        val file = File(getIssueDirectory(issueIdentifier), ISSUE_FILE)
        if (!file.isFile) return null
        return decode(file) { JsonFormats.standard.decodeFromString(Issue.serializer(), it) }
    }

    /** The stored articles of the issue; none when none are stored. */
    @JvmStatic
    @Throws(JsonInputException::class, IOException::class)
    fun getArticlesFromDisk(issueIdentifier: IssueIdentifier): List<Article> {
        val file = File(getIssueDirectory(issueIdentifier), ARTICLES_FILE)
        if (!file.isFile) return emptyList()
        return decode(file) { JsonFormats.standard.decodeFromString(ListSerializer(Article.serializer()), it) }
    }

    private fun <T> decode(file: File, read: (String) -> T): T {
        val text = file.readText()
        try {
            return read(text)
        } catch (e: SerializationException) {
            throw JsonInputException("Could not read ${file.path}", e)
        } catch (e: IllegalArgumentException) {
            throw JsonInputException("Could not read ${file.path}", e)
        }
    }
}
