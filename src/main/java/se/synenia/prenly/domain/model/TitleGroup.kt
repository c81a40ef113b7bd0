package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A named group of titles, e.g. the local editions of a newspaper. */
@Serializable
data class TitleGroup(
    val id: Int = 0,
    val name: String? = null,
    @SerialName("title_ids") val titleIds: List<Int> = emptyList(),
)
