package unnamed

import android.content.Context
import android.speech.tts.TextToSpeech
import se.synenia.tts.Voice

/**
 * Text to speech through the device's own engine. The engine starts at creation and becomes
 * available once it reports success; articles are read with the engine's current voice.
 */
class SystemVoiceTtsManager(context: Context) : TtsManager {

    @Volatile
    private var engineReady = false

    private val availabilityListeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

    private val textToSpeech: TextToSpeech = TextToSpeech(context.applicationContext) { status ->
        engineReady = status == TextToSpeech.SUCCESS
        if (engineReady) availabilityListeners.forEach { it() }
    }

    override fun addAvailabilityListener(listener: () -> Unit) {
        availabilityListeners += listener
    }

    /** True once the engine has started. */
    override val isAvailable: Boolean
        get() = engineReady

    override val voice: Voice?
        get() = if (engineReady) textToSpeech.voice?.let { Voice(it.name, true) } else null
}
