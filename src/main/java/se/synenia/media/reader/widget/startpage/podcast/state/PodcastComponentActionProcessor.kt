package se.synenia.media.reader.widget.startpage.podcast.state

/** Carries out the podcast component's actions on its state. */
interface PodcastComponentActionProcessor {
    fun process(action: PodcastComponentAction)
}
