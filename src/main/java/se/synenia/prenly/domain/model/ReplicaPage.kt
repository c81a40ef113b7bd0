package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One printed page of an issue, shown as an image, with the article boxes on it. */
@Serializable
data class ReplicaPage(
    @SerialName("page_number") val pageNumber: Int = 0,
    @SerialName("relative_path") val relativePath: String? = null,
    val image: Media? = null,
    val boxes: List<ReplicaPageBoxTO> = emptyList(),
) : java.io.Serializable
