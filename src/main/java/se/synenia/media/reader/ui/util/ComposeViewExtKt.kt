package se.synenia.media.reader.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import org.koin.androidx.compose.KoinAndroidContext

/**
 * Sets [content] as this view's content, with Koin available to it.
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
