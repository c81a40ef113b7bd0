/*
 * Stores each reader setting under its own key in a private shared preferences file and reads the
 * key again on every get, so no value is held in memory here. Every setter writes through the
 * androidx edit helper, which applies rather than commits: the new value can be read at once,
 * while the disk write happens later. The sizes default to 100 percent and TTS to off when nothing
 * is stored.
 */
package se.synenia.media.reader.dialog.readersettings.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import se.synenia.media.reader.model.AppDisplayMode

/** Keeps the reader settings in their own shared preferences file. */
class DefaultReaderSettingsStorage(context: Context) : ReaderSettingsStorage {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override var textSize: Int
        get() = preferences.getInt(KEY_TEXT_SIZE, DEFAULT_PERCENT)
        set(value) = preferences.edit { putInt(KEY_TEXT_SIZE, value) }

    override var lineSpacing: Int
        get() = preferences.getInt(KEY_LINE_SPACING, DEFAULT_PERCENT)
        set(value) = preferences.edit { putInt(KEY_LINE_SPACING, value) }

    override var lineWidth: Int
        get() = preferences.getInt(KEY_LINE_WIDTH, DEFAULT_PERCENT)
        set(value) = preferences.edit { putInt(KEY_LINE_WIDTH, value) }

    /**
     * contains is checked first, so an unset index reads as null rather than 0; that null lets the
     * repository fall back to the default font.
     */
    override var fontIndex: Int?
        get() = if (preferences.contains(KEY_FONT_INDEX)) preferences.getInt(KEY_FONT_INDEX, 0) else null
        set(value) = preferences.edit {
            // Writing null removes the key, which returns the setting to its unset state.
            if (value == null) remove(KEY_FONT_INDEX) else putInt(KEY_FONT_INDEX, value)
        }

    override var displayMode: AppDisplayMode
        get() = AppDisplayMode.fromName(preferences.getString(KEY_DISPLAY_MODE, null))
        set(value) = preferences.edit { putString(KEY_DISPLAY_MODE, value.name) }

    override var ttsEnabled: Boolean
        get() = preferences.getBoolean(KEY_TTS_ENABLED, false)
        set(value) = preferences.edit { putBoolean(KEY_TTS_ENABLED, value) }

    private companion object {
        const val PREFERENCES_NAME = "reader_settings"
        const val KEY_TEXT_SIZE = "text_size"
        const val KEY_LINE_SPACING = "line_spacing"
        const val KEY_LINE_WIDTH = "line_width"
        const val KEY_FONT_INDEX = "font_index"
        const val KEY_DISPLAY_MODE = "display_mode"
        const val KEY_TTS_ENABLED = "tts_enabled"
        const val DEFAULT_PERCENT = 100
    }
}
