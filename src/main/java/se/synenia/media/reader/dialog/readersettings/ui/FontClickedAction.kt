/*
 * Binds a font index to a callback, so calling it with no arguments reports that index.
 */
package se.synenia.media.reader.dialog.readersettings.ui

internal class FontClickedAction(
    private val onFontClicked: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        invokeFontClicked()
    }

    fun invokeFontClicked() {
        onFontClicked.invoke(index)
    }
}
