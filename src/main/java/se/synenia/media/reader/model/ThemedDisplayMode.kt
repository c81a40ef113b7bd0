/*
 * Wraps an AppDisplayMode and replaces only its accent and accent border colors with a given
 * button color, toned down for dark and sepia. Every other color, and every other DisplayMode
 * member, comes from the wrapped mode.
 */
package se.synenia.media.reader.model

import android.content.Context
import android.graphics.Color
import androidx.compose.ui.graphics.toArgb

import unnamed.systemIsNight

/**
 * Used to override some colors while keeping other colors from a underlying AppDisplayMode.
 */
data class ThemedDisplayMode(
    private val buttonBackgroundColor: androidx.compose.ui.graphics.Color,
    private val delegate: AppDisplayMode,
) :
    DisplayMode by delegate {

    /**
     * Scales saturation and value by (1 + factor) and clamps them to 0..1. Saturation -0.1 and
     * brightness -0.2 turn S 0.5, V 1.0 into S 0.45, V 0.8.
     */
    private fun Int.adjustColor(saturation: Float = 0f, brightness: Float = 0f): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(this, hsv)
        hsv[1] = (saturation * hsv[1] + hsv[1]).coerceIn(0f, 1f)
        hsv[2] = (brightness * hsv[2] + hsv[2]).coerceIn(0f, 1f)
        return Color.HSVToColor(hsv)
    }

    override fun getColor(colorType: DisplayModeColors.ColorType, context: Context): Int {
        // SYSTEM is resolved to DARK or LIGHT from the context's night mode, so the system theme
        // gets the matching tint.
        val delegate = when (delegate) {
            AppDisplayMode.SYSTEM ->
                if (context.systemIsNight()) AppDisplayMode.DARK else AppDisplayMode.LIGHT
            else -> delegate
        }
        val buttonBackgroundColorValue: Int? = when (colorType) {
            DisplayModeColors.ColorType.accentColor,
            DisplayModeColors.ColorType.accentBorderColor ->
                buttonBackgroundColor.toArgb()
            else -> null
        }
        // A null value, which every non-accent type gives, falls through to the resolved mode's
        // own color.
        return buttonBackgroundColorValue?.let {
            when (delegate) {
                AppDisplayMode.SYSTEM, AppDisplayMode.LIGHT -> it
                AppDisplayMode.DARK -> it.adjustColor(saturation = -0.1f, brightness = -0.2f)
                AppDisplayMode.SEPIA -> it.adjustColor(brightness = -0.05f)
            }
        } ?: delegate.getColor(colorType, context)
    }
}
