package se.synenia.media.reader.dialog.readersettings.state

/** Carries out the reader settings dialog's actions and updates its state. */
interface ReaderSettingsActionProcessor {
    fun process(action: ReaderSettingsAction)
}
