package se.synenia.media.reader.widget.startpage.banner.state

/** Carries out the banner component's actions. */
interface BannerComponentActionProcessor {
    fun process(action: BannerComponentAction)
}
