package se.synenia.media.reader.dialog.readersettings.state

import androidx.compose.ui.text.font.FontFamily
import se.synenia.media.reader.model.AppDisplayMode
import se.synenia.tts.Voice

/** What the reader settings dialog shows: nothing until the settings are loaded. */
sealed interface ReaderSettingsState {
    data object Loading : ReaderSettingsState

    /**
     * Text size, line spacing and line width are percentages of their defaults. currentFontIndex
     * is the position of the chosen font in fonts.
     */
    data class Loaded(
        val textSize: Int,
        val lineSpacing: Int,
        val lineWidth: Int,
        val displayMode: AppDisplayMode,
        val fonts: List<AvailableFont>,
        val currentFontIndex: Int,
        val ttsEnabled: Boolean,
        val ttsAvailable: Boolean,
        val ttsVoice: Voice?,
        val showVoiceSelectPage: Boolean,
    ) : ReaderSettingsState {
        /** A font the reader offers, with its display name. */
        data class AvailableFont(
            val name: String,
            val fontFamily: FontFamily,
        )
    }
}
