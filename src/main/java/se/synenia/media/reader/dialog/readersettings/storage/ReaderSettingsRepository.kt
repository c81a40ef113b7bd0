package se.synenia.media.reader.dialog.readersettings.storage

import androidx.annotation.FontRes
import kotlinx.coroutines.flow.StateFlow
import se.synenia.media.reader.model.AppDisplayMode
import se.synenia.media.reader.model.ReaderSettingsValues

/**
 * The reader settings in use. Every change is stored and then published through [settings].
 */
interface ReaderSettingsRepository {
    /** The current values, as the reader applies them. */
    val settings: StateFlow<ReaderSettingsValues>

    /** The fonts the reader offers, in display order. */
    val fonts: List<ReaderFont>

    /** The position of the chosen font in [fonts], or -1 when there are none. */
    val currentFontIndex: Int

    /** Moves the text size, line spacing or line width the given number of steps, within its limits. */
    fun changeTextSize(steps: Int)
    fun changeLineSpacing(steps: Int)
    fun changeLineWidth(steps: Int)

    fun selectFont(index: Int)
    fun selectDisplayMode(displayMode: AppDisplayMode)
    fun setTtsEnabled(enabled: Boolean)

    /** A reader font: its display name and font resource, 0 when it has none. */
    data class ReaderFont(val name: String, @FontRes val fontRes: Int)
}
