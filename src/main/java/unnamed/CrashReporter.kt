/*
 * Keeps one shared reporter, reached from Java through getInstance, whose recordException hands
 * each throwable straight to Crashlytics.
 */
package unnamed

import se.synenia.media.reader.reporting.Crashlytics

/** Records non-fatal exceptions through [Crashlytics]. */
class CrashReporter private constructor() {

    fun recordException(throwable: Throwable) {
        Crashlytics.recordException(throwable)
    }

    companion object {
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
