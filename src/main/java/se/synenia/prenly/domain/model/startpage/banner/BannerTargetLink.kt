/*
 * Target named "link" wrapping optional link data, with no derived properties of its own.
 */
package se.synenia.prenly.domain.model.startpage.banner

data class BannerTargetLink(val data: BannerTargetLinkData? = null) : BannerTarget {
    override val targetName: String
        get() = COMPONENT_NAME

    companion object {
        const val COMPONENT_NAME = "link"
    }
}
