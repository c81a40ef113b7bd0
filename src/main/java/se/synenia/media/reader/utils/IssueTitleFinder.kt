package se.synenia.media.reader.utils

import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.titlemanager.TitleManagerImpl
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.Title
import java.util.concurrent.ConcurrentHashMap

/**
 * Finds the title an issue belongs to among the titles the title manager knows. A title once
 * found is kept, so it is still found after the title list changes.
 */
object IssueTitleFinder {

    private val foundTitles = ConcurrentHashMap<Int, Title>()

    /** The title of [issue], or null when no known title has its title id. */
    fun getAndSaveTitleForIssue(issue: Issue): Title? = getTitleById(issue.titleId)

    /** The title with [titleId], or null when it is not known. */
    fun getTitleById(titleId: Int): Title? =
        foundTitles[titleId] ?: TitleCache.getTitle(titleId)?.also { foundTitles[titleId] = it } ?: currentTitles().firstOrNull { it.id == titleId }?.also { foundTitles[titleId] = it }

    private fun currentTitles(): List<Title> =
        try {
            TitleManagerImpl.getInstance().observeTitles().blockingFirst(emptyList())
        } catch (e: IllegalStateException) {
            // The title manager is not created yet.
            emptyList()
        }
}
