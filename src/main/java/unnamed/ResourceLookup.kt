package unnamed

import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

/** Turns resolved colors into the ARGB ints that views take. */
object ResourceLookup {
    @ColorInt
    @JvmStatic
    fun resolveColor(color: Color): Int = color.toArgb()

    /** The color with its alpha replaced by [fraction] of full opacity. */
    @ColorInt
    @JvmStatic
    fun withAlphaFraction(@ColorInt color: Int, fraction: Float): Int =
        ColorUtils.setAlphaComponent(color, (fraction.coerceIn(0f, 1f) * 255).roundToInt())
}

/** Alpha helpers for ARGB ints. */
object ColorHelper {
    /** The color with its alpha replaced by [alpha], 0 to 255. */
    @ColorInt
    @JvmStatic
    fun withAlpha(@ColorInt color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha.coerceIn(0, 255))
}
