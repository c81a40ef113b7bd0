package se.synenia.prenly.domain.model.startpage.banner

/** Where tapping a banner leads. */
interface BannerTarget {
    val targetName: String
}
