package se.synenia.media.reader.utils

import android.content.res.Resources
import android.util.TypedValue

/** Unit conversions for views. */
object ViewUtils {
    /** [dp] density-independent pixels in pixels on this device's screen. */
    @JvmStatic
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun dpToPx(dp: Int): Float = dpToPx(dp.toFloat())
}
