package se.synenia.media.reader.base.generic.extension

import android.content.Context

/**
 * This duration in seconds as mm:ss (h:mm:ss from one hour on), preceded by [separator].
 * Returns null for a duration of zero or less.
 */
@Suppress("UNUSED_PARAMETER")
fun Int.formatDuration(context: Context, separator: String): String? =
    if (this <= 0) null else separator + formatMillisShort(this * 1000L)
