/*
 * Gives Java callers named logging entry points that all forward their arguments to Logger.write,
 * each fixing only the Android log level.
 */
package unnamed

import android.util.Log

/** Logs errors and events by severity through the shared [Logger]. */
object ErrorLogger {
    /**
     * log, logEvent and logComplete use INFO just like logInfo, so they differ only in name.
     */
    @JvmStatic fun log(vararg args: Any?) = Logger.write(Log.INFO, args)
    @JvmStatic fun logDebug(vararg args: Any?) = Logger.write(Log.DEBUG, args)
    @JvmStatic fun logInfo(vararg args: Any?) = Logger.write(Log.INFO, args)
    @JvmStatic fun logEvent(vararg args: Any?) = Logger.write(Log.INFO, args)
    @JvmStatic fun logComplete(vararg args: Any?) = Logger.write(Log.INFO, args)
    @JvmStatic fun logWarning(vararg args: Any?) = Logger.write(Log.WARN, args)
    /**
     * logIgnored writes at WARN, the same level as logWarning.
     */
    @JvmStatic fun logIgnored(vararg args: Any?) = Logger.write(Log.WARN, args)
    @JvmStatic fun logError(vararg args: Any?) = Logger.write(Log.ERROR, args)
    /**
     * logException and logUnhandled use ERROR, the same level as logError.
     */
    @JvmStatic fun logException(vararg args: Any?) = Logger.write(Log.ERROR, args)
    @JvmStatic fun logUnhandled(vararg args: Any?) = Logger.write(Log.ERROR, args)
}
