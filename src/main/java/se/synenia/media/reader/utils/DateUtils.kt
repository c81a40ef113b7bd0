package se.synenia.media.reader.utils

import org.joda.time.LocalDate

/** Date formatting shared by the app. */
object DateUtils {
    private const val ISO_DATE_PATTERN = "yyyy-MM-dd"

    /** The date as an ISO 8601 calendar date, such as 2024-05-17. */
    @JvmStatic
    fun toIsoDateStamp(date: LocalDate): String = date.toString(ISO_DATE_PATTERN)
}
