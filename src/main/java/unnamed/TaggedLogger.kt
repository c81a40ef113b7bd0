package unnamed

import android.util.Log

/** How severe a log message is; ordered from least to most severe. */
enum class LogSeverity(val priority: Int) {
    Verbose(Log.VERBOSE),
    Debug(Log.DEBUG),
    Info(Log.INFO),
    Warn(Log.WARN),
    Error(Log.ERROR),
    Assert(Log.ASSERT),
}

/** The lowest severity that is written; shared by the loggers made with it. */
class LoggerConfig(@Volatile var minSeverity: LogSeverity)

/** The logger settings used when none are given. */
class TaggedLoggerDefaults {
    val config: LoggerConfig = LoggerConfig(LogSeverity.Info)
}

/** Writes messages under one tag to the Android log, skipping those below config's minimum. */
class TaggedLogger(val config: LoggerConfig, val tag: String) {

    fun log(severity: LogSeverity, tag: String, message: String, throwable: Throwable?) {
        if (severity < config.minSeverity) return
        val text = if (throwable != null) message + "\n" + Log.getStackTraceString(throwable) else message
        Log.println(severity.priority, tag, text)
    }

    fun debug(message: String) = log(LogSeverity.Debug, tag, message, null)

    fun info(message: String) = log(LogSeverity.Info, tag, message, null)

    fun warn(message: String, throwable: Throwable? = null) = log(LogSeverity.Warn, tag, message, throwable)

    fun error(message: String, throwable: Throwable? = null) = log(LogSeverity.Error, tag, message, throwable)

    companion object {
        @JvmField
        val defaults = TaggedLoggerDefaults()
    }
}
