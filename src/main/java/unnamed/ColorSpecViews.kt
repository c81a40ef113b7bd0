package unnamed

import androidx.annotation.ColorRes
import se.synenia.prenly.domain.model.color.DualColor

/** A [ColorSpec] from a configured light/dark color and the resource used where it has none. */
fun ColorSpec(color: DualColor?, @ColorRes defaultColorRes: Int): ColorSpec = colorSpecOf(color, defaultColorRes)
