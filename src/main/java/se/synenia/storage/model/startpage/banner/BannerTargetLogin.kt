/*
 * A single BannerTarget instance whose serial name and targetName are both "login"; it carries no
 * data.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(BannerTargetLogin.COMPONENT_NAME)
data object BannerTargetLogin : BannerTarget {
    const val COMPONENT_NAME = "login"

    override val targetName: String
        get() = COMPONENT_NAME
}
