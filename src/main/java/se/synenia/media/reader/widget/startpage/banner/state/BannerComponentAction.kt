package se.synenia.media.reader.widget.startpage.banner.state

/** What the user can do with a banner. */
sealed interface BannerComponentAction {
    data object OnBannerClicked : BannerComponentAction
}
