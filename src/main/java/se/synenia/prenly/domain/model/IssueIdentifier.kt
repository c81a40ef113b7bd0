package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Names one issue: the title (publication) it belongs to and the issue's id within it. */
@Serializable
data class IssueIdentifier(
    @SerialName("title_id") val publicationId: Int = 0,
    @SerialName("issue_id") val issueId: String? = null,
) : java.io.Serializable {
    val titleId: Int
        get() = publicationId

    override fun toString(): String = "$publicationId/$issueId"
}
