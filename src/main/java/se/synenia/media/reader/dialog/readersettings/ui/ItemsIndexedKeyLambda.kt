/*
 * Adapts a key function that takes an index and an item into one that takes only an index, by
 * looking up the font at that index.
 */
package se.synenia.media.reader.dialog.readersettings.ui

import se.synenia.media.reader.dialog.readersettings.state.ReaderSettingsState

class ItemsIndexedKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<ReaderSettingsState.Loaded.AvailableFont>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
