package se.synenia.media.reader.apprating

/** Remembers when the user was last asked to rate the app. */
interface AppRatingStorage {
    fun clear()

    /** Milliseconds since the epoch of the last prompt, or 0 when never prompted. */
    fun lastTimeRateAppShowed(): Long

    fun setLastTimeRateAppShowed(time: Long)
}
