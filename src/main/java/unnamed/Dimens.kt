package unnamed

import androidx.compose.ui.unit.dp

/** Shared spacing for Compose screens. */
object Dimens {
    val horizontalPadding = 16.dp
    val cardContentPadding = 12.dp
}
