package se.synenia.media.reader.widget.startpage

import android.content.Context
import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.toArgb
import unnamed.ColorSpec

/** This color resolved for the context's night mode, as an ARGB int for views. */
@ColorInt
fun ColorSpec.colorForContext(context: Context): Int = resolve(context).toArgb()

/** Same as [colorForContext]. */
@ColorInt
fun ColorSpec.getColor(context: Context): Int = colorForContext(context)
