package se.synenia.media.reader.ui.util

import android.view.View
import androidx.compose.foundation.focusable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged

/**
 * Lets an AndroidView take part in Compose focus (D-pad, keyboard): when the composable gains
 * focus, the hosted [view] is asked to take it.
 */
fun Modifier.focusablePrenlyAndroidView(view: View?): Modifier =
    this
        .onFocusChanged { state -> if (state.isFocused) view?.requestFocus() }
        .focusable()
