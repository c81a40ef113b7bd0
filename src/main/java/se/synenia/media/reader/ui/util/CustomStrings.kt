/*
 * Resolves a configurable string in Compose. It looks the key up through
 * CustomContentCollectionUtil and passes along a string resource to fall back to.
 */
package se.synenia.media.reader.ui.util

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import se.synenia.media.reader.utils.CustomContentCollectionUtil

@Composable
fun rememberCustomString(
    context: Context,
    customStringKey: String,
    @StringRes fallbackStringResId: Int
) =
    if (LocalInspectionMode.current) {
        // In inspection mode, such as a layout preview, the plain resource is used and the utility
        // is never called.
        stringResource(fallbackStringResId)
    } else {
        // Cached per key and resource id. The context is not a key, so a different context alone
        // does not trigger a new lookup.
        remember(customStringKey, fallbackStringResId) {
            CustomContentCollectionUtil.getString(
                context = context,
                customConfigurationKey = customStringKey,
                fallbackStringId = fallbackStringResId
            )
        }
    }
