package se.synenia.media.reader.base.generic.extension

import androidx.core.text.HtmlCompat

/** The text of this HTML with its markup applied, or null when [html] is null. */
fun fromHtml(html: String?): CharSequence? =
    html?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
