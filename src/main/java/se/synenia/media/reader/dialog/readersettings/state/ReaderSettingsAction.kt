package se.synenia.media.reader.dialog.readersettings.state

import se.synenia.media.reader.model.AppDisplayMode

/** What the reader settings dialog asks its view model to do. */
sealed interface ReaderSettingsAction {
    /** Loads the current settings; [isArticleReader] tells whether the dialog was opened from the article reader. */
    data class Init(val isArticleReader: Boolean) : ReaderSettingsAction

    data object IncreaseTextSize : ReaderSettingsAction
    data object DecreaseTextSize : ReaderSettingsAction
    data object IncreaseLineSpacing : ReaderSettingsAction
    data object DecreaseLineSpacing : ReaderSettingsAction
    data object IncreaseLineWidth : ReaderSettingsAction
    data object DecreaseLineWidth : ReaderSettingsAction

    data class SelectFontByIndex(val index: Int) : ReaderSettingsAction
    data class SelectDisplayMode(val displayMode: AppDisplayMode) : ReaderSettingsAction
    data class SetTtsEnabled(val enabled: Boolean) : ReaderSettingsAction
}
