package se.synenia.media.reader.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs work on the main thread or on a background thread, at once or after a delay. */
class Dispatch private constructor(private val delayMillis: Long) {

    /** Posts [doAsync] to the main thread. */
    fun main(doAsync: Runnable) {
        if (delayMillis > 0) mainHandler.postDelayed(doAsync, delayMillis) else mainHandler.post(doAsync)
    }

    /** Runs [doAsync] on the background executor. */
    fun bg(doAsync: Runnable) {
        if (delayMillis > 0) {
            mainHandler.postDelayed({ background.execute(doAsync) }, delayMillis)
        } else {
            background.execute(doAsync)
        }
    }

    companion object {
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
        private val background: ExecutorService by lazy { Executors.newCachedThreadPool() }

        /** Dispatches without delay. */
        @JvmField
        val async = Dispatch(0)

        /** Dispatches after [millis] milliseconds. */
        @JvmStatic
        fun after(millis: Long): Dispatch = Dispatch(millis)
    }
}
