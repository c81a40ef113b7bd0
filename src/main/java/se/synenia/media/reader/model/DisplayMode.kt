package se.synenia.media.reader.model

import androidx.annotation.IdRes
import androidx.annotation.StringRes

/**
 * A reader display mode: its colors plus the id of its selection button and its display name.
 */
interface DisplayMode : DisplayModeColors {
    @get:IdRes
    val buttonId: Int

    @get:StringRes
    val nameRef: Int
}
