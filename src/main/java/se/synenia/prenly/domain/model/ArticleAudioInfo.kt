package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** That an article has audio, with its length in seconds and its size in bytes. */
@Serializable
class ArticleAudioInfo : java.io.Serializable {
    var duration: Int = 0

    @SerialName("file_size")
    var fileSize: Long = 0L

    override fun equals(other: Any?): Boolean =
        other is ArticleAudioInfo && other.duration == duration && other.fileSize == fileSize

    override fun hashCode(): Int = duration * 31 + fileSize.hashCode()

    override fun toString(): String = "ArticleAudioInfo(duration=$duration, fileSize=$fileSize)"
}
