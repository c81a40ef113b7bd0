package unnamed

import kotlinx.parcelize.Parcelize

/**
 * The read-aloud audio of one article in a Prenly issue. [mediaId] is the media shown as its
 * thumbnail, loaded from [thumbnailUrl]; the slugs, name and ISO [publicationDate] are what
 * analytics reports about it.
 */
@Parcelize
data class PrenlyAudioItem(
    val publicationId: Int,
    val issueId: String,
    val articleId: Int,
    val mediaId: Int,
    override val title: String,
    val primarySubtitle: String,
    val secondarySubtitle: String?,
    val issueSlug: String?,
    val articleName: String?,
    val articleSlug: String?,
    val publicationDate: String?,
    /** Where the thumbnail (media [mediaId]) is loaded from; null when it has no URL. */
    val thumbnailUrl: String? = null,
) : AudioItem() {
    override val id: String
        get() = "$publicationId/$issueId/$articleId"

    override val subtitle: String
        get() = primarySubtitle
}
