package se.synenia.media.reader.utils

import android.content.Context
import android.graphics.Color
import se.synenia.media.reader.R
import se.synenia.prenly.domain.model.Section

/** The section's primary color from its metadata, or the app's accent when it has none (or an unreadable one). */
fun Section.getPrimaryColor(context: Context): Int {
    val color = meta?.primaryColor?.trim()?.takeIf { it.isNotEmpty() }
    if (color != null) {
        try {
            return Color.parseColor(if (color.startsWith("#")) color else "#$color")
        } catch (e: IllegalArgumentException) {
            // falls back to the accent below
        }
    }
    return context.getColor(R.color.articlePageNormalAccent)
}
