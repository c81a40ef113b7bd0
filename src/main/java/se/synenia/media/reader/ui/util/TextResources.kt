/*
 * Reads the resource with its spans and copies its plain text into an AnnotatedString. It then
 * maps each StyleSpan, UnderlineSpan and Annotation span to a SpanStyle over the same range, all
 * in highlightColor.
 */
package se.synenia.media.reader.ui.util

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * Reads a styled string resource as an [AnnotatedString]. Every styled part (bold, italic,
 * underline or annotation) is drawn in [highlightColor] and keeps its own style; the rest of the
 * text has no color of its own.
 */
@Composable
fun textResources(@StringRes id: Int, highlightColor: Color): AnnotatedString {
    val resources = LocalContext.current.resources
    // getText keeps the resource's spans, where getString would drop them.
    val text = resources.getText(id)
    // The resource is read on every composition, but the string is rebuilt only when the text or
    // the color changes.
    return remember(text, highlightColor) {
        buildAnnotatedString {
            append(text.toString())
            if (text is Spanned) {
                // Asks for every span type; unsupported ones map to null below and are skipped.
                // For example, "<b>Hi</b> there" gives one bold StyleSpan from 0 to 2, so "Hi"
                // becomes bold in highlightColor.
                text.getSpans(0, text.length, Any::class.java).forEach { span ->
                    val start = text.getSpanStart(span)
                    val end = text.getSpanEnd(span)
                    // StyleSpan.style is a bit mask, so BOLD_ITALIC sets both the weight and the
                    // slant.
                    val style = when (span) {
                        is StyleSpan -> SpanStyle(
                            color = highlightColor,
                            fontWeight = if (span.style and Typeface.BOLD != 0) FontWeight.Bold else null,
                            fontStyle = if (span.style and Typeface.ITALIC != 0) FontStyle.Italic else null,
                        )
                        is UnderlineSpan -> SpanStyle(color = highlightColor, textDecoration = TextDecoration.Underline)
                        is android.text.Annotation -> SpanStyle(color = highlightColor)
                        else -> null
                    }
                    // Skips a range whose start is negative or not before its end, such as an
                    // empty span.
                    if (style != null && start in 0 until end) addStyle(style, start, end)
                }
            }
        }
    }
}
