package se.synenia.media.reader.archivefiltermanager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.joda.time.LocalDate

/** The filters the user has set on the issue archive, kept for the app's lifetime. */
object ArchiveFilterManager {

    /** Titles to list (empty: every title) and the publication date range. */
    data class IssueFilters(
        val titleIds: Set<Int> = emptySet(),
        val fromDate: LocalDate? = null,
        val toDate: LocalDate? = null,
    )

    private val _issueFilters = MutableStateFlow(IssueFilters())
    val issueFilters: StateFlow<IssueFilters> = _issueFilters.asStateFlow()

    /** Clears every archive filter, so the archive lists all issues again. */
    fun resetIssueFilters() {
        _issueFilters.value = IssueFilters()
    }
}
