/*
 * Renders one font row of a lazy list as a labeled settings button. A row is selected when its
 * index equals selectedFontIndex. A selected row takes the accent and accent-complementary colors
 * for displayMode, and other rows keep the passed-in background and foreground colors. A click
 * reports the row's index through onFontClicked, and the button's slot shows the font's sample
 * text.
 */
package se.synenia.media.reader.dialog.readersettings.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import se.synenia.media.reader.base.R
import se.synenia.media.reader.dialog.readersettings.state.ReaderSettingsState
import se.synenia.media.reader.model.DisplayMode
import se.synenia.media.reader.model.DisplayModeColors

class ItemsIndexedItemContent(
    private val items: List<ReaderSettingsState.Loaded.AvailableFont>,
    private val selectedFontIndex: Int,
    private val displayMode: DisplayMode,
    private val buttonsBackgroundColor: Color,
    private val foregroundColor: Color,
    private val onFontClicked: (Int) -> Unit
) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val isFontSelected = index == selectedFontIndex
        val isSelected = isFontSelected
        val itemName = item.name
        // For example, with selectedFontIndex 0, row 0 gets the accent color and row 1 gets
        // buttonsBackgroundColor.
        val selectedBgColor =
            if (isSelected) rememberColor(displayMode, DisplayModeColors.ColorType.accentColor) else buttonsBackgroundColor
        val selectedIconColor =
            if (isSelected) rememberColor(displayMode, DisplayModeColors.ColorType.accentComplementaryColor) else foregroundColor
        val titleContentDescriptionTemplate = stringResource(R.string.reader_font)
        val closeTextOptionsText = stringResource(R.string.change_font_to, item.name)
        // Keyed on both the callback and the index, so the same click object survives
        // recompositions until either of them changes.
        val onClick = remember(onFontClicked, index) { FontClickedAction(onFontClicked, index) }
        SettingsLabeledButton(
            itemName,
            Modifier.height(65.dp),
            selectedBgColor,
            Color.Unspecified,
            selectedIconColor,
            foregroundColor,
            isSelected,
            titleContentDescriptionTemplate,
            closeTextOptionsText,
            onClick
        ) {
            FontLabelContent(item).invoke(this)
        }
    }
}
