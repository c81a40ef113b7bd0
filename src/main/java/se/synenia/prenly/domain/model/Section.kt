package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A section of an issue and the ids of its articles in reading order. */
@Serializable
data class Section(
    val id: Int = 0,
    val name: String? = null,
    val slug: String? = null,
    val meta: SectionMeta? = null,
    @SerialName("article_ids") val articleIds: List<Int> = emptyList(),
) : java.io.Serializable
