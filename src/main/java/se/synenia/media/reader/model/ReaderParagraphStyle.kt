/*
 * Defines the text style of each article paragraph role as a base size in dp, a line-height
 * multiplier, a typeface style and an all-caps flag. apply puts one style onto a TextView using
 * the reader's ReaderSettingsValues, and getTextSize is also used for the settings' paragraph
 * spacing.
 */
package se.synenia.media.reader.model

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

import se.synenia.media.reader.utils.ViewUtils

import kotlin.math.roundToInt

enum class ReaderParagraphStyle(
    private val textSize: Int,
    private val lineHeightFactor: Float,
    private val typefaceStyle: Int = Typeface.NORMAL,
    private val uppercase: Boolean = false
) {

    VIGNETTE(15, 1.6f, Typeface.NORMAL, true),
    HEADLINE_1(30, 1.5f, Typeface.BOLD, false),
    HEADLINE_2(28, 1.5f, Typeface.NORMAL, false),
    HEADLINE_3(25, 1.6f, Typeface.BOLD, false),
    HEADLINE_4(20, 1.5f, Typeface.BOLD, false),
    HEADLINE_5(20, 1.5f, Typeface.NORMAL, false),
    HEADLINE_6(18, 1.5f, Typeface.BOLD, false),
    LEAD(18, 1.5f, Typeface.BOLD, false),
    BODY(18, 1.5f, Typeface.NORMAL, false),
    QUOTE(18, 1.5f, Typeface.NORMAL, false),
    BYLINE(16, 1.25f, Typeface.BOLD, false),
    CAPTION(16, 1.5f, Typeface.NORMAL, false)
    ;

    fun apply(targetTextView: TextView, settingsValues: ReaderSettingsValues) {
        targetTextView.setTypeface(settingsValues.typeface, typefaceStyle)
        targetTextView.isAllCaps = uppercase

        val scaledTextSize: Float = getTextSize(settingsValues.textSizeFactor)
        // The size is set in raw pixels because getTextSize has already converted it with dpToPx
        // and applied the user's factor, so passing it as sp would scale it a second time.
        targetTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize)
        // Line height is the size times the user's spacing times the style's factor: with a 36px
        // BODY size and spacing 1.2, 1.2 * 36 * 1.5 = 64.8, which rounds to 65px.
        TextViewCompat.setLineHeight(
            targetTextView,
            (settingsValues.lineSpacing * scaledTextSize * lineHeightFactor).roundToInt()
        )
    }

    fun getTextSize(textSizeFactor: Float = 1f): Float {
        return ViewUtils.dpToPx(textSize) * textSizeFactor
    }
}
