/*
 * App target payload; the JSON key "android_app_id" fills appId, which stays null when absent.
 */
package se.synenia.prenly.domain.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerTargetAppData(
    @SerialName(value = "android_app_id") @JvmField val appId: String? = null
)
