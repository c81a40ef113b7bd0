package se.synenia.media.reader.dialog.readersettings.storage

import se.synenia.media.reader.model.AppDisplayMode

/**
 * The reader settings as stored. Text size, line spacing and line width are percentages of their
 * defaults; fontIndex is null until a font has been chosen.
 */
interface ReaderSettingsStorage {
    var textSize: Int
    var lineSpacing: Int
    var lineWidth: Int
    var fontIndex: Int?
    var displayMode: AppDisplayMode
    var ttsEnabled: Boolean
}
