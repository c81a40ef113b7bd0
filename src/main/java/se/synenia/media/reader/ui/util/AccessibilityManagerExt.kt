/*
 * Exposes whether the system accessibility service is enabled as Compose State. A listener
 * registered for as long as the composable stays in composition keeps that state current.
 */
package se.synenia.media.reader.ui.util

import android.view.accessibility.AccessibilityManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberAccessibilityManagerState(): State<Boolean> {
    val context = LocalContext.current
    // getSystemService can return null. In that case the state stays false and no listener is
    // registered.
    val accessibilityManager = remember {
        context.getSystemService(AccessibilityManager::class.java)
    }
    // Keyed on the manager, so a different manager instance starts a fresh state seeded from its
    // current isEnabled.
    val isAccessibilityEnabledState = remember(accessibilityManager) {
        mutableStateOf(
            accessibilityManager?.isEnabled ?: false
        )
    }

    accessibilityManager
        ?.let {
            DisposableEffect(accessibilityManager) {
                val listener = AccessibilityManager.AccessibilityStateChangeListener { isEnabled ->
                    isAccessibilityEnabledState.value = isEnabled
                }

                accessibilityManager.addAccessibilityStateChangeListener(listener)

                // Removing the listener on dispose stops the manager from holding it, and the
                // state it writes, after the composable leaves composition.
                onDispose {
                    accessibilityManager.removeAccessibilityStateChangeListener(listener)
                }
            }
        }

    return isAccessibilityEnabledState
}
