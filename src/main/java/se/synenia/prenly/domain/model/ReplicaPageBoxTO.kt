package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An area on a replica page that links to an article or to a URL; coordinates are fractions of the page. */
@Serializable
data class ReplicaPageBoxTO(
    @SerialName("article_id") val articleId: Int = 0,
    val x: Float = 0f,
    val y: Float = 0f,
    val width: Float = 0f,
    val height: Float = 0f,
    val url: String? = null,
    @SerialName("url_id") val urlId: String? = null,
) : java.io.Serializable
