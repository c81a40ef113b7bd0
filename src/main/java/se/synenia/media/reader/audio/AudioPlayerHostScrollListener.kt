package se.synenia.media.reader.audio

/** Hides the mini player while the host's content scrolls down and shows it again on scrolling up. */
class AudioPlayerHostScrollListener(private val playerView: AudioPlayerView) {
    fun onScrolled(dx: Int, dy: Int) {
        playerView.onHostScrolled(dy)
    }
}
