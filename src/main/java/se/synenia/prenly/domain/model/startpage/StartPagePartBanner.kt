/*
 * Adapts banner parameters to the start-page part contract: an issue-targeted banner exposes its
 * title and issue, and any other target exposes none.
 */
package se.synenia.prenly.domain.model.startpage

import se.synenia.prenly.domain.model.startpage.banner.BannerParams
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetIssue

data class StartPagePartBanner(
    @JvmField val params: BannerParams? = null
) : StartPagePart {

    /**
     * Computed once at construction from the params hash, so equal params give equal ids, and null
     * params give "0".
     */
    override val idString: String = (params?.hashCode() ?: 0).toString()

    override val titleIds: List<Int>
        get() =
            when (val target = params?.target) {
                is BannerTargetIssue -> {
                    // A title id of zero or below counts as no title, which gives an empty list.
                    if (target.issueIdentifier.titleId > 0) {
                        listOf(target.issueIdentifier.titleId)
                    } else {
                        emptyList()
                    }
                }
                else -> emptyList()
            }

    override val issueLimit: Int
        get() = 1

    override val issues: List<String>?
        get() =
            when (val target = params?.target) {
                is BannerTargetIssue -> {
                    target.issueIdentifier?.issueId?.let { listOf(it) } ?: emptyList()
                }
                else -> emptyList()
            }
}
