/*
 * Target named "issue" that builds an IssueIdentifier from its data's title and issue.
 */
package se.synenia.prenly.domain.model.startpage.banner

import se.synenia.prenly.domain.model.IssueIdentifier

data class BannerTargetIssue(@JvmField val data: BannerTargetIssueData? = null) : BannerTarget {
    override val targetName: String
        get() = COMPONENT_NAME

    /**
     * Built anew on each read; throws when data is null.
     */
    val issueIdentifier: IssueIdentifier
        get() = IssueIdentifier(data!!.title, data.issue)

    companion object {
        const val COMPONENT_NAME = "issue"
    }
}
