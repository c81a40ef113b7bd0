package se.synenia.media.reader.base.generic.extension

import java.util.Locale

/**
 * Formats a duration in milliseconds as mm:ss, or h:mm:ss from one hour on. Negative values count
 * as zero.
 */
fun formatMillisShort(millis: Long): String {
    val totalSeconds = millis.coerceAtLeast(0L) / 1000
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) {
        String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}
