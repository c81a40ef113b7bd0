package se.synenia.media.reader.audio

/** A screen with an audio player that is told when its content scrolls. */
interface AudioPlayerScrollHost {
    fun onScrolled(dx: Int, dy: Int)
}
