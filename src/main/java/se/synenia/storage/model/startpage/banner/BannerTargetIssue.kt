/*
 * BannerTarget for the serial name "issue". Its required data holds an optional title number and
 * issue string, and StartPagePartBanner reads the title from it.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(BannerTargetIssue.COMPONENT_NAME)
data class BannerTargetIssue(val data: BannerTargetIssueData) : BannerTarget {
    override val targetName: String
        get() = COMPONENT_NAME

    @Serializable
    data class BannerTargetIssueData(val title: Int? = null, val issue: String? = null)

    companion object {
        const val COMPONENT_NAME = "issue"
    }
}
