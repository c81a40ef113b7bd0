/*
 * A single BannerTarget instance whose serial name and targetName are both "none"; it carries no
 * data.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(BannerTargetEmpty.COMPONENT_NAME)
data object BannerTargetEmpty : BannerTarget {
    const val COMPONENT_NAME = "none"

    override val targetName: String
        get() = COMPONENT_NAME
}
