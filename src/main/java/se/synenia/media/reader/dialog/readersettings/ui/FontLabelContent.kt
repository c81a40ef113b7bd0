/*
 * Draws a font option's sample text in that font's own family, for the box slot of its button.
 */
package se.synenia.media.reader.dialog.readersettings.ui

import androidx.compose.runtime.Composable
import se.synenia.media.reader.dialog.readersettings.state.ReaderSettingsState
import androidx.compose.foundation.layout.BoxScope

internal class FontLabelContent(
    private val item: ReaderSettingsState.Loaded.AvailableFont
) {

    @Composable
    fun invoke(scope: BoxScope) {
        FontExampleText(item.fontFamily)
    }
}
