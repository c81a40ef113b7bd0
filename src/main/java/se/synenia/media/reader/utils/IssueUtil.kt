package se.synenia.media.reader.utils

import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.ReadingMode

/** How an issue is shown. */
object IssueUtil {
    /** The issue's own default view; article view when the issue names none. */
    fun determineDefaultView(issue: Issue?): ReadingMode = issue?.defaultView ?: ReadingMode.ARTICLE

    /** The mode the issue is read in: replica only when that is its default and it has replica pages. */
    fun getReadingMode(issue: Issue?): ReadingMode =
        if (determineDefaultView(issue) == ReadingMode.REPLICA && issue?.hasReplica() == true) ReadingMode.REPLICA else ReadingMode.ARTICLE
}
