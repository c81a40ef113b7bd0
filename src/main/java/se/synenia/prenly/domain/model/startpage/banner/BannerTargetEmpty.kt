package se.synenia.prenly.domain.model.startpage.banner

/** Tapping the banner does nothing. */
data object BannerTargetEmpty : BannerTarget {
    const val COMPONENT_NAME = "none"

    override val targetName: String
        get() = COMPONENT_NAME
}
