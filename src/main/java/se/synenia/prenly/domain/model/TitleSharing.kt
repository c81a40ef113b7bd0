package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Which of a title's contents may be shared. */
@Serializable
data class TitleSharing(
    @SerialName("article_sharing_enabled") val articleSharingEnabled: Boolean = false,
    @SerialName("spread_sharing_enabled") val spreadSharingEnabled: Boolean = false,
) : java.io.Serializable
