package unnamed

import se.synenia.tts.Voice

/** The app's text-to-speech engine, as the reader settings see it. */
interface TtsManager {
    /** True while the engine can speak. */
    val isAvailable: Boolean

    /** The voice articles are read with, or null while the engine's default voice is used. */
    val voice: Voice?

    /** Calls [listener] each time the engine becomes able to speak (the engine starts asynchronously). */
    fun addAvailabilityListener(listener: () -> Unit)
}
