/*
 * BannerTarget for the serial name "link". Its data object is required, but the url inside it may
 * be absent and is then null.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName(BannerTargetLink.COMPONENT_NAME)
data class BannerTargetLink(val data: BannerTargetLinkData) : BannerTarget {
    override val targetName: String
        get() = COMPONENT_NAME

    @Serializable
    data class BannerTargetLinkData(val url: String? = null)

    companion object {
        const val COMPONENT_NAME = "link"
    }
}
