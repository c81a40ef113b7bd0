/*
 * A single object that routes every log level through write, which joins the arguments with spaces
 * under one fixed tag.
 */
package unnamed

import android.util.Log

/** The app's log sink: each call writes its arguments, if any, to Android's log. */
object Logger {
    private const val TAG = "Reader"

    internal fun write(priority: Int, args: Array<out Any?>) {
        // Throwables become full stack traces; other arguments use toString, so null prints as
        // "null".
        Log.println(priority, TAG, args.joinToString(" ") { (it as? Throwable)?.stackTraceToString() ?: it.toString() })
    }

    @JvmStatic fun log(vararg args: Any?) = write(Log.INFO, args)
    fun debug(vararg args: Any?) = write(Log.DEBUG, args)
    @JvmStatic fun warn(vararg args: Any?) = write(Log.WARN, args)
    @JvmStatic fun error(vararg args: Any?) = write(Log.ERROR, args)
    /**
     * Several names share a level: these three write errors, the last two warnings.
     */
    fun logError(vararg args: Any?) = write(Log.ERROR, args)
    fun logFailure(vararg args: Any?) = write(Log.ERROR, args)
    fun logMissing(vararg args: Any?) = write(Log.WARN, args)
    fun logProblem(vararg args: Any?) = write(Log.WARN, args)
}
