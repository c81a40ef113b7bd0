package se.synenia.tts

import android.speech.tts.TextToSpeech
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap

/**
 * The app's speech settings over Android's [TextToSpeech]: the speech rate and the language that
 * every engine registered here speaks with, and a way to silence them all at once.
 */
object TtsService {
    private val engines: MutableSet<TextToSpeech> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    /** The rate engines speak at; 1 is normal speed. */
    @Volatile
    var speechRate: Float = 1.0f
        private set

    /** The language engines speak, or null while the engine's default is used. */
    @Volatile
    var language: Locale? = null
        private set

    /** Registers a ready engine and gives it the current rate and language. */
    @JvmStatic
    fun register(engine: TextToSpeech) {
        engines.add(engine)
        apply(engine)
    }

    @JvmStatic
    fun unregister(engine: TextToSpeech) {
        engines.remove(engine)
    }

    @JvmStatic
    fun setSpeechRate(rate: Float) {
        speechRate = rate
        forEachEngine { it.setSpeechRate(rate) }
    }

    /** Sets the language from a locale tag such as "sv-SE" or "sv_SE"; null or blank keeps the engine default. */
    @JvmStatic
    fun setLanguage(localeTag: String?) {
        val tag = localeTag?.trim()?.replace('_', '-')
        language = if (tag.isNullOrEmpty()) null else Locale.forLanguageTag(tag)
        language?.let { locale -> forEachEngine { it.setLanguage(locale) } }
    }

    /** Stops whatever the registered engines are saying; they stay usable. */
    @JvmStatic
    fun stopTtsOnly() {
        forEachEngine { it.stop() }
    }

    private fun apply(engine: TextToSpeech) {
        engine.setSpeechRate(speechRate)
        language?.let { engine.setLanguage(it) }
    }

    private fun forEachEngine(action: (TextToSpeech) -> Unit) {
        val snapshot = synchronized(engines) { engines.toList() }
        snapshot.forEach(action)
    }
}
