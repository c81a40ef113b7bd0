/*
 * App banner target whose serial name "application" is the expected "type" discriminator value.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("type")
@SerialName(BannerTargetApp.COMPONENT_NAME)
data class BannerTargetApp(
    val data: BannerTargetAppData
): BannerTarget {

    /**
     * Returns the same constant as the serial name, so targetName always equals the discriminator.
     */
    override val targetName: String
        get() = COMPONENT_NAME

    companion object {
        const val COMPONENT_NAME = "application"
    }
}
