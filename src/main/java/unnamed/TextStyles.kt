package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import se.synenia.media.reader.app.R as AppR

/** Named text styles: each has its own color resource, size and weight. */
enum class TextStyleKey(@ColorRes val colorRes: Int, val fontSizeSp: Int, val fontWeight: FontWeight) {
    podcastDetailPageEpisodeListHeader(ColorResources.podcastDetailPageEpisodeListHeader, 14, FontWeight.SemiBold),
}

@Composable
fun textStyleFor(key: TextStyleKey): TextStyle = TextStyle(
    color = colorResource(key.colorRes),
    fontSize = key.fontSizeSp.sp,
    fontWeight = key.fontWeight,
)

/** Text drawn in the given style; a null modifier means none. */
@Composable
fun StyledText(text: String, style: TextStyle, modifier: Modifier?) {
    Text(text = text, modifier = modifier ?: Modifier, style = style)
}

/** A dimension resource read as a text size, so sp dimensions keep following the font scale. */
@Composable
fun textUnitResource(@DimenRes id: Int): TextUnit = with(LocalDensity.current) { dimensionResource(id).toSp() }

enum class TypefaceWeight(val weight: Int) {
    REGULAR(400),
    SEMIBOLD(600),
}

/**
 * The app's default font in the given weight, or the system default typeface when the font is
 * missing.
 */
fun resolveTypeface(context: Context, weight: TypefaceWeight = TypefaceWeight.REGULAR): Typeface {
    val family = try {
        ResourcesCompat.getFont(context, AppR.font.font_overall_default)
    } catch (e: Resources.NotFoundException) {
        null
    } ?: Typeface.DEFAULT
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Typeface.create(family, weight.weight, false)
    } else {
        Typeface.create(family, if (weight.weight >= TypefaceWeight.SEMIBOLD.weight) Typeface.BOLD else Typeface.NORMAL)
    }
}
