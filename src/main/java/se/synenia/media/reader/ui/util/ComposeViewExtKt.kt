package se.synenia.media.reader.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import org.koin.androidx.compose.KoinAndroidContext

/**
 * Bodies stay empty because only the name carries information; nothing here runs when the function
 * is called.
 */
fun ComposeView.setContentWithKoin(content: @Composable () -> Unit) {
    setContent {
        // Wrapping at the root of setContent gives every Koin lookup inside content the Koin
        // instance from the Android context.
        KoinAndroidContext {
            content()
        }
    }
}
