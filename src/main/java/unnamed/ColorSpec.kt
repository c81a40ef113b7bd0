package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import kotlinx.parcelize.Parcelize
import se.synenia.prenly.domain.model.color.DualColor
import kotlin.math.roundToInt

/**
 * A color as configured for light and dark mode (CSS-style strings such as "#336699" or
 * "rgba(48, 51, 56, 1)"), with a color resource for the mode that has no color of its own.
 */
@Parcelize
data class ColorSpec(
    val lightColor: String?,
    val darkColor: String?,
    @ColorRes val defaultColorRes: Int,
) : Parcelable {

    /** The configured color for the context's night mode, or null when that mode has none. */
    fun configuredColor(context: Context): Color? =
        (if (context.systemIsNight()) darkColor else lightColor)?.let(::parseColorString)

    /** The configured color for the context's night mode, else the default resource color. */
    fun resolve(context: Context): Color =
        configuredColor(context) ?: Color(ContextCompat.getColor(context, defaultColorRes))

    @Composable
    fun resolveColor(): Color = resolve()
}

/** Resolves this color for the current context, again whenever the configuration changes. */
@Composable
fun ColorSpec.resolve(): Color {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    return remember(this, configuration) { resolve(context) }
}

@Composable
fun ColorSpec.toColor(): Color = resolve()

fun colorSpecOf(color: DualColor?, @ColorRes defaultColorRes: Int): ColorSpec =
    ColorSpec(color?.lightColor, color?.darkColor, defaultColorRes)

fun DualColor?.toColorSpec(@ColorRes defaultColorRes: Int): ColorSpec = colorSpecOf(this, defaultColorRes)

fun DualColor?.orDefault(@ColorRes defaultColorRes: Int): ColorSpec = colorSpecOf(this, defaultColorRes)

fun DualColor?.toColorOrDefault(@ColorRes defaultColorRes: Int): ColorSpec = colorSpecOf(this, defaultColorRes)

fun DualColor?.resolveColor(@ColorRes defaultColorRes: Int): ColorSpec = colorSpecOf(this, defaultColorRes)

fun DualColor?.toThemeColor(@ColorRes defaultColorRes: Int): ColorSpec = colorSpecOf(this, defaultColorRes)

fun colorOrDefault(color: DualColor?, @ColorRes defaultColorRes: Int): ColorSpec = colorSpecOf(color, defaultColorRes)

fun toUiColor(color: DualColor?, @ColorRes defaultColorRes: Int): ColorSpec = colorSpecOf(color, defaultColorRes)

/** True when this context's configuration is in night mode. */
fun Context.systemIsNight(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

private val functionalColor = Regex("""rgba?\(\s*([\d.]+)\s*,\s*([\d.]+)\s*,\s*([\d.]+)\s*(?:,\s*([\d.]+)\s*)?\)""")

/**
 * Parses "rgb(r, g, b)", "rgba(r, g, b, a)" with alpha from 0 to 1, or a hex color as
 * [android.graphics.Color.parseColor] reads it. Returns null for anything else.
 */
fun parseColorString(value: String): Color? {
    val text = value.trim()
    functionalColor.matchEntire(text)?.let { match ->
        val (red, green, blue, alpha) = match.destructured
        return Color(
            red = red.toFloat().roundToInt().coerceIn(0, 255),
            green = green.toFloat().roundToInt().coerceIn(0, 255),
            blue = blue.toFloat().roundToInt().coerceIn(0, 255),
            alpha = ((alpha.toFloatOrNull() ?: 1f).coerceIn(0f, 1f) * 255).roundToInt(),
        )
    }
    return try {
        Color(android.graphics.Color.parseColor(text))
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: IndexOutOfBoundsException) {
        null
    }
}
