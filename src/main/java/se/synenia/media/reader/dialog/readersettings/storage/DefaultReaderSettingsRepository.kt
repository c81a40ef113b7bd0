/*
 * Keeps the reader settings in storage, holds stepped changes inside fixed percentage ranges and
 * publishes each result as ReaderSettingsValues through a state flow. Every change goes through
 * update, which writes storage and then reads all values back, so the flow matches storage and the
 * engine's current availability. The fonts come from two parallel app resource arrays, display
 * names and font ids, and are read once. The chosen font falls back to the app's default index
 * when no valid index is stored.
 */
package se.synenia.media.reader.dialog.readersettings.storage

import android.app.Application
import android.content.res.Resources
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import se.synenia.media.reader.app.R as AppR
import se.synenia.media.reader.dialog.readersettings.storage.ReaderSettingsRepository.ReaderFont
import se.synenia.media.reader.model.AppDisplayMode
import se.synenia.media.reader.model.ReaderSettingsValues
import unnamed.LoggerHolder
import unnamed.TtsManager

/**
 * Reader settings kept in [storage]. The fonts are the app's article fonts, and TTS counts as
 * enabled only while [ttsManager] can speak.
 */
class DefaultReaderSettingsRepository(
    private val application: Application,
    private val storage: ReaderSettingsStorage,
    private val ttsManager: TtsManager,
) : ReaderSettingsRepository {

    override val fonts: List<ReaderFont> by lazy { loadFonts() }

    /**
     * Read once from resources. It is 0 when the resource is missing, and it is clamped into the
     * font range wherever it is used.
     */
    private val defaultFontIndex: Int by lazy {
        try {
            application.resources.getInteger(AppR.integer.font_article_index_default)
        } catch (e: Resources.NotFoundException) {
            LoggerHolder.w(e)
            0
        }
    }

    private val _settings by lazy { MutableStateFlow(readValues()) }
    override val settings: StateFlow<ReaderSettingsValues> by lazy { _settings.asStateFlow() }

    init {
        // The engine starts after the settings may have been read: TTS turns on once it can speak.
        ttsManager.addAvailabilityListener { update {} }
    }

    /**
     * Example with three fonts: a stored 1 is used as is. A stored 5 is out of range and ignored,
     * and a default of 7 is then clamped to 2. With no fonts the result is -1.
     */
    override val currentFontIndex: Int
        get() = when {
            fonts.isEmpty() -> -1
            else -> storage.fontIndex?.takeIf { it in fonts.indices } ?: defaultFontIndex.coerceIn(fonts.indices)
        }

    /**
     * Example: 195 plus one step is 205, clamped to 200; 55 minus one step is 45, clamped to 50.
     */
    override fun changeTextSize(steps: Int) = update {
        textSize = (textSize + steps * STEP).coerceIn(TEXT_SIZE_RANGE)
    }

    override fun changeLineSpacing(steps: Int) = update {
        lineSpacing = (lineSpacing + steps * STEP).coerceIn(LINE_SPACING_RANGE)
    }

    override fun changeLineWidth(steps: Int) = update {
        lineWidth = (lineWidth + steps * STEP).coerceIn(LINE_WIDTH_RANGE)
    }

    override fun selectFont(index: Int) = update {
        // An index outside the fonts leaves the stored choice as it is, but the values are still
        // published again.
        if (index in fonts.indices) fontIndex = index
    }

    override fun selectDisplayMode(displayMode: AppDisplayMode) = update {
        this.displayMode = displayMode
    }

    override fun setTtsEnabled(enabled: Boolean) = update {
        ttsEnabled = enabled
    }

    // Actions may arrive from concurrent intents, so each read-change-write runs alone.
    @Synchronized
    private fun update(change: ReaderSettingsStorage.() -> Unit) {
        storage.change()
        _settings.value = readValues()
    }

    /**
     * Percentages become factors, so 100 gives 1.0. With no font at the index, or a font that
     * cannot be loaded, the typeface is Typeface.DEFAULT.
     */
    private fun readValues() = ReaderSettingsValues(
        textSizeFactor = storage.textSize / 100f,
        lineSpacing = storage.lineSpacing / 100f,
        lineWidth = storage.lineWidth / 100f,
        displayMode = storage.displayMode,
        isTtsEnabled = storage.ttsEnabled && ttsManager.isAvailable,
        typeface = fonts.getOrNull(currentFontIndex)?.let(::loadTypeface) ?: Typeface.DEFAULT,
    )

    private fun loadTypeface(font: ReaderFont): Typeface? =
        if (font.fontRes == 0) {
            null
        } else {
            try {
                ResourcesCompat.getFont(application, font.fontRes)
            } catch (e: Resources.NotFoundException) {
                LoggerHolder.w(e)
                null
            }
        }

    private fun loadFonts(): List<ReaderFont> = try {
        val resources = application.resources
        val names = resources.getStringArray(AppR.array.font_article_display_names)
        val ids = resources.obtainTypedArray(AppR.array.font_article_ids)
        try {
            // The names array sets how many fonts there are. An id missing at an index becomes 0,
            // which later means the font has no typeface of its own.
            names.mapIndexed { index, name -> ReaderFont(name, ids.getResourceId(index, 0)) }
        } finally {
            // The typed array must be recycled even if the mapping throws.
            ids.recycle()
        }
    } catch (e: Resources.NotFoundException) {
        LoggerHolder.w(e)
        emptyList()
    }

    private companion object {
        const val STEP = 10
        val TEXT_SIZE_RANGE = 50..200
        val LINE_SPACING_RANGE = 80..200
        val LINE_WIDTH_RANGE = 50..100
    }
}
