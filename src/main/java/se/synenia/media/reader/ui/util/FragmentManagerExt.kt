/*
 * Finds the FragmentManager for the current Compose view, giving null when none can be found.
 */
package se.synenia.media.reader.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.FragmentManager

@Composable
fun rememberFragmentManager(): FragmentManager? {
    val view = LocalView.current
    return remember(view) {
        // findFragmentManager throws when the view has no fragment or FragmentActivity behind it.
        // runCatching turns that into null.
        runCatching { FragmentManager.findFragmentManager(view) }.getOrNull()
    }
}
