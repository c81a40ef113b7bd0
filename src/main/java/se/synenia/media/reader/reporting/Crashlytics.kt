package se.synenia.media.reader.reporting

import unnamed.ErrorLogger

/** Records non-fatal exceptions; this build has no crash reporting service, so they go to the log. */
object Crashlytics {
    fun recordException(throwable: Throwable) = ErrorLogger.logException(throwable)
}
