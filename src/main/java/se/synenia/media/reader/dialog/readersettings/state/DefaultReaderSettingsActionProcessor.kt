/*
 * Turns each dialog action into a repository call, then replaces the dialog state with a fresh
 * Loaded snapshot, both inside one Orbit intent on the host the view model passes in. The snapshot
 * is read back from storage and the repository after the change, so it shows what was actually
 * stored, clamping included. Init has to be processed first for TTS to be offered: until then
 * isArticleReader is false, so TTS availability and the voice page stay off in every snapshot.
 */
package se.synenia.media.reader.dialog.readersettings.state

import android.app.Application
import android.content.Intent
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import org.orbitmvi.orbit.ContainerHost
import se.synenia.media.reader.dialog.readersettings.storage.ReaderSettingsRepository
import se.synenia.media.reader.dialog.readersettings.storage.ReaderSettingsStorage
import unnamed.TtsManager

/**
 * Applies each action through [repository] and then publishes the settings as they are stored.
 * TTS can only be switched on in the article reader, and only while [ttsManager] can speak.
 */
class DefaultReaderSettingsActionProcessor(
    private val repository: ReaderSettingsRepository,
    private val host: ContainerHost<ReaderSettingsState, Nothing>,
    private val application: Application,
    private val storage: ReaderSettingsStorage,
    private val ttsManager: TtsManager,
) : ReaderSettingsActionProcessor {

    /**
     * Set only by Init and read by every later snapshot; it is false until Init has been
     * processed.
     */
    private var isArticleReader = false

    /**
     * Built on the first snapshot from the repository's fonts, one entry per font. A font whose
     * resource is 0 gets the default family, so the list never has gaps.
     */
    private val availableFonts by lazy {
        repository.fonts.map { font ->
            ReaderSettingsState.Loaded.AvailableFont(
                name = font.name,
                fontFamily = if (font.fontRes != 0) FontFamily(Font(font.fontRes)) else FontFamily.Default,
            )
        }
    }

    /**
     * The repository's update is synchronized, so changes from intents that run at the same time
     * do not overwrite each other in storage.
     */
    override fun process(action: ReaderSettingsAction) {
        host.intent {
            when (action) {
                is ReaderSettingsAction.Init -> isArticleReader = action.isArticleReader
                ReaderSettingsAction.IncreaseTextSize -> repository.changeTextSize(1)
                ReaderSettingsAction.DecreaseTextSize -> repository.changeTextSize(-1)
                ReaderSettingsAction.IncreaseLineSpacing -> repository.changeLineSpacing(1)
                ReaderSettingsAction.DecreaseLineSpacing -> repository.changeLineSpacing(-1)
                ReaderSettingsAction.IncreaseLineWidth -> repository.changeLineWidth(1)
                ReaderSettingsAction.DecreaseLineWidth -> repository.changeLineWidth(-1)
                is ReaderSettingsAction.SelectFontByIndex -> repository.selectFont(action.index)
                is ReaderSettingsAction.SelectDisplayMode -> repository.selectDisplayMode(action.displayMode)
                is ReaderSettingsAction.SetTtsEnabled -> repository.setTtsEnabled(action.enabled)
            }
            // This runs for every action, Init included, so the first action processed moves the
            // state out of Loading.
            val loaded = loadedState()
            reduce { loaded }
        }
    }

    private fun loadedState(): ReaderSettingsState.Loaded {
        // Both must hold: the dialog came from the article reader, and the engine can speak. The
        // voice page further needs an app that can open the system TTS settings.
        val ttsAvailable = isArticleReader && ttsManager.isAvailable
        return ReaderSettingsState.Loaded(
            textSize = storage.textSize,
            lineSpacing = storage.lineSpacing,
            lineWidth = storage.lineWidth,
            displayMode = storage.displayMode,
            fonts = availableFonts,
            currentFontIndex = repository.currentFontIndex,
            ttsEnabled = repository.settings.value.isTtsEnabled,
            ttsAvailable = ttsAvailable,
            ttsVoice = ttsManager.voice,
            showVoiceSelectPage = ttsAvailable && hasTtsSettings(),
        )
    }

    // The link to the system TTS settings is offered only when some app can open them.
    private fun hasTtsSettings(): Boolean =
        Intent(ACTION_TTS_SETTINGS).resolveActivity(application.packageManager) != null

    companion object {
        /** Opens the system text-to-speech settings. */
        const val ACTION_TTS_SETTINGS = "com.android.settings.TTS_SETTINGS"
    }
}
