package se.synenia.tts

/** A voice that articles can be read aloud with; system voices come from the device's TTS engine. */
data class Voice(
    val name: String,
    private val systemVoice: Boolean,
) {
    fun isSystemVoice(): Boolean = systemVoice
}
