/*
 * Gives null for any index within the fonts list. Because items[index] is still read, an
 * out-of-range index throws IndexOutOfBoundsException.
 */
package se.synenia.media.reader.dialog.readersettings.ui

import se.synenia.media.reader.dialog.readersettings.state.ReaderSettingsState

class ItemsIndexedContentTypeLambda(
    private val items: List<ReaderSettingsState.Loaded.AvailableFont>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
