package se.synenia.media.reader.utils

import android.content.Context
import se.synenia.media.reader.activity.SyneniaReaderApplication
import unnamed.AppConfigStore

/** App-wide settings the reader keeps between runs. */
object Preferences {
    private const val PREFERENCES_NAME = "reader_preferences"
    private const val KEY_SPEECH_RATE = "speech_rate"

    private val preferences
        get() = SyneniaReaderApplication.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** Whether the app configuration allows sharing at all. */
    @JvmStatic
    fun isSharingEnabled(): Boolean = AppConfigStore(SyneniaReaderApplication.context).isSharingEnabled

    /** The text-to-speech rate chosen last; 1 (normal speed) until one is chosen. */
    @JvmStatic
    fun getSpeechRate(): Float = preferences.getFloat(KEY_SPEECH_RATE, 1.0f)

    @JvmStatic
    fun setSpeechRate(rate: Float) {
        preferences.edit().putFloat(KEY_SPEECH_RATE, rate).apply()
    }
}
