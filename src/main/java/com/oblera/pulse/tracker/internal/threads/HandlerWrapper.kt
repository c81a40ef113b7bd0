package com.oblera.pulse.tracker.internal.threads

import android.os.Handler
import android.os.Looper

/**
 * Runs the SDK's work on one thread. Without a looper (advanced testing) work runs at once on the
 * calling thread and delayed work is not scheduled at all; callers flush explicitly then.
 */
class HandlerWrapper private constructor(private val handler: Handler?) {

    fun post(runnable: Runnable) {
        if (handler != null) handler.post(runnable) else runnable.run()
    }

    /**
     * Returns false when the work was not scheduled (no looper and a delay).
     */
    fun postDelayed(runnable: Runnable, delayMs: Long): Boolean = when {
        handler != null -> handler.postDelayed(runnable, delayMs)
        delayMs <= 0 -> {
            runnable.run()
            true
        }
        else -> false
    }

    fun removeCallbacks(runnable: Runnable) {
        handler?.removeCallbacks(runnable)
    }

    companion object {
        @JvmStatic
        fun create(looper: Looper?): HandlerWrapper = HandlerWrapper(looper?.let { Handler(it) })
    }
}
