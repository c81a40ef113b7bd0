package se.synenia.prenly.domain.model.startpage.banner

/** The banner opens the login. */
data object BannerTargetLogin : BannerTarget {
    const val COMPONENT_NAME = "login"

    override val targetName: String
        get() = COMPONENT_NAME
}
