package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What an issue tells about one of its articles before the article itself is loaded. */
@Serializable
data class ArticleInfo(
    val id: Int = 0,
    val headline: String? = null,
    @SerialName("section_id") val sectionId: Int = 0,
    @SerialName("page_numbers") val pageNumbers: List<Int> = emptyList(),
    val audio: ArticleAudioInfo? = null,
) : java.io.Serializable {
    val hasAudio: Boolean
        get() = audio != null
}
