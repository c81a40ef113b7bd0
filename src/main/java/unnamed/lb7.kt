package unnamed

import android.util.Log

/** Short log calls whose messages were stripped; each writes its arguments, if any, through [Logger]. */
object lb7 {
    @JvmStatic fun k(vararg args: Any?) = Logger.write(Log.DEBUG, args)
    @JvmStatic fun p(vararg args: Any?) = Logger.write(Log.WARN, args)
    @JvmStatic fun q(vararg args: Any?) = Logger.write(Log.ERROR, args)
    @JvmStatic fun x(vararg args: Any?) = Logger.write(Log.INFO, args)
    @JvmStatic fun y(vararg args: Any?) = Logger.write(Log.INFO, args)
}
