package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Pages shown side by side in landscape, and the issue part they belong to. */
@Serializable
data class ReplicaSpread(
    val id: Int = 0,
    @SerialName("part_slug") val partSlug: String? = null,
    @SerialName("relative_path") val relativePath: String? = null,
    val pages: List<ReplicaPage> = emptyList(),
) : java.io.Serializable
