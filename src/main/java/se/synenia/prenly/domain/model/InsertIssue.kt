/*
 * Describes a supplement read from JSON, parsing its publication date through LocalDateSerializer.
 */
package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.LocalDate

/** A supplement published together with an issue. */
@Serializable
data class InsertIssue(
    @SerialName("title_id") val titleId: Int = 0,
    val id: String? = null,
    val name: String? = null,
    @SerialName("publication_date")
    @Serializable(with = LocalDateSerializer::class)
    val publicationDate: LocalDate? = null,
    val thumbnail: Media? = null,
) : java.io.Serializable {
    /**
     * Built anew on each read from titleId and id, the same way Issue and IssueInfo build theirs.
     */
    val identifier: IssueIdentifier
        get() = IssueIdentifier(titleId, id)
}
