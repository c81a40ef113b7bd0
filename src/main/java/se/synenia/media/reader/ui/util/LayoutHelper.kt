/*
 * Reports a wide screen from the BoolResources.isTablet boolean resource of the current context.
 */
package se.synenia.media.reader.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import unnamed.BoolResources

@Composable
fun isWideScreen() : Boolean = LocalContext.current.resources.getBoolean(BoolResources.isTablet)
