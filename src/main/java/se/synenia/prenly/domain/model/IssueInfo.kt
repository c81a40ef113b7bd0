/*
 * Holds an issue as issue lists show it: server fields come from JSON with snake_case names, while
 * isRead and isAvailableOffline are vars so local state can be set after decoding. It can also be
 * built from a full Issue.
 */
package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.LocalDate

/**
 * An issue as it appears in issue lists, together with what the app knows about it locally
 * (isRead, isAvailableOffline).
 */
@Serializable
data class IssueInfo(
    @SerialName("title_id") val titleId: Int = 0,
    val id: String? = null,
    val name: String? = null,
    val slug: String? = null,
    @SerialName("publication_date")
    @Serializable(with = LocalDateSerializer::class)
    val publicationDate: LocalDate? = null,
    @SerialName("last_modified") val lastModified: String? = null,
    val thumbnail: Media? = null,
    val inserts: List<InsertIssue> = emptyList(),
    @SerialName("is_read") var isRead: Boolean = false,
    @SerialName("is_available_offline") var isAvailableOffline: Boolean = false,
) : java.io.Serializable {

    /**
     * Copies only list fields; inserts stay empty and the two local flags stay false, since Issue
     * has none of them.
     */
    constructor(issue: Issue) : this(
        titleId = issue.titleId,
        id = issue.id,
        name = issue.name,
        slug = issue.slug,
        publicationDate = issue.publicationDate,
        lastModified = issue.lastModified,
        thumbnail = issue.thumbnail,
    )

    /**
     * Computed on each read; titleId 5 and id "42" print as 5/42.
     */
    val identifier: IssueIdentifier
        get() = IssueIdentifier(titleId, id)

    val issueId: String?
        get() = id
}
