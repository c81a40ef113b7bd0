/*
 * Holds three fixed composable lambdas for the reader settings dialog. One builds a Loaded
 * settings state with two sample fonts and passes it to LoadedContent. One shows the
 * appearance-options title text, and one shows the close icon with its localized description. Each
 * lambda is created once as an object property, so callers reuse the same instance.
 */
package se.synenia.media.reader.dialog.readersettings.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import se.synenia.media.reader.base.R
import se.synenia.media.reader.dialog.readersettings.state.ReaderSettingsState
import se.synenia.media.reader.model.AppDisplayMode
import unnamed.hj2

object `ComposableSingletons$ReaderSettingsDialogKt` {
    // Sample state with two fonts for showing the loaded content
    internal val `lambda$_1794356927`: @Composable () -> Unit = {
        val readerSettingsState = ReaderSettingsState.Loaded(
            100,
            90,
            1,
            AppDisplayMode.LIGHT,
            listOf(
                ReaderSettingsState.Loaded.AvailableFont("Font_0", hj2.p),
                ReaderSettingsState.Loaded.AvailableFont("Font_1", hj2.t)
            ),
            0,
            true,
            true,
            null,
            true
        )
        LoadedContent(readerSettingsState)
    }

    internal val `lambda$_126728988`: @Composable () -> Unit = {
        Text(stringResource(R.string.text_appearance_options_title))
    }

    /**
     * The second string is the icon's content description for accessibility, since the close
     * drawable carries no text of its own.
     */
    internal val `lambda$430391302`: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_close), stringResource(R.string.close_text_options))
    }
}
