package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A loaded article: its names, where it sits in the issue, its document and its media. */
@Serializable
data class Article(
    val id: Int = 0,
    @SerialName("external_id") val externalId: String? = null,
    val name: String? = null,
    val slug: String? = null,
    val headline: String? = null,
    @SerialName("section_id") val sectionId: Int = 0,
    @SerialName("section_slug") val sectionSlug: String? = null,
    @SerialName("relative_path") val relativePath: String? = null,
    @SerialName("template_name") val templateName: String? = null,
    val document: String? = null,
    val media: List<Media> = emptyList(),
    val audio: ArticleAudioInfo? = null,
) : java.io.Serializable {
    val hasAudio: Boolean
        get() = audio != null

    /** The article's video whose hash is [hash], or null. */
    fun getVideoByHash(hash: String?): Media? = media.firstOrNull { it.isVideo && it.hash == hash }
}
