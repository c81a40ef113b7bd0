package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An article template of a title: its name, where it is fetched and when it last changed. */
@Serializable
data class TemplateInfo(
    val name: String = "",
    @SerialName("title_id") val titleId: Int = 0,
    val url: String? = null,
    @SerialName("last_modified") val lastModified: String? = null,
) : java.io.Serializable
