/*
 * Target named "application" whose app id comes from its wrapped data.
 */
package se.synenia.prenly.domain.model.startpage.banner

data class BannerTargetApp(val data: BannerTargetAppData? = null) : BannerTarget {
    override val targetName: String
        get() = COMPONENT_NAME

    /**
     * Throws when data is null.
     */
    val appId: String?
        get() = data!!.appId

    companion object {
        const val COMPONENT_NAME = "application"
    }
}
