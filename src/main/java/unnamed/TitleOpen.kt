package unnamed

import org.joda.time.LocalDate

/** What analytics reports about an article whose audio is played: its title, issue and article. */
data class TitleOpen(
    val titleId: Int,
    val publicationDate: LocalDate?,
    val issueId: String,
    val issueSlug: String,
    val articleId: Int,
    val articleName: String,
    val articleSlug: String,
)
