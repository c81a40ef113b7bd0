package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** How an issue is read: article by article, or as page images (replica). */
@Serializable
enum class ReadingMode {
    @SerialName("article")
    ARTICLE,

    @SerialName("replica")
    REPLICA,
}
