package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An image, video or other file that belongs to an issue, with its caption if it has one. */
@Serializable
data class Media(
    val id: Int = 0,
    @SerialName("content_type") val contentType: String? = null,
    @SerialName("file_size") val fileSize: Long = 0L,
    val width: Int = 0,
    val height: Int = 0,
    val hash: String? = null,
    val url: String? = null,
    /** The caption shown with the image or video, as plain text. */
    val caption: String? = null,
) : java.io.Serializable {
    val isVideo: Boolean
        get() = contentType?.startsWith("video/") == true

    val isImage: Boolean
        get() = contentType?.startsWith("image/") == true
}
