package unnamed

import android.util.Log

/** Holds the shared [Logger], with short forms for warnings and errors. */
object LoggerHolder {
    @JvmField val logger = Logger

    @JvmStatic fun w(vararg args: Any?) = Logger.write(Log.WARN, args)
    @JvmStatic fun e(vararg args: Any?) = Logger.write(Log.ERROR, args)
}
