/*
 * Runs the block for the first caller, while concurrent callers wait on the shared condition
 * variable up to the timeout and then read whatever value was last stored, which may be null.
 */
package com.oblera.account.webflows.util

import android.os.ConditionVariable

import java.util.concurrent.atomic.AtomicBoolean

internal class BestEffortRunOnceTask<T : Any?>(
    private val timeoutMilliSeconds: Long = 1000,
    private val block: () -> T,
) {
    @Volatile
    private var value: T? = null
    private val lock = ConditionVariable()
    private val inProgress = AtomicBoolean(false)

    fun run(): T? {
        return if (inProgress.compareAndSet(false, true)) {
            // Closing before invoking makes concurrent callers block until the finally step
            // reopens it, even if the block throws.
            lock.close()
            try {
                value = block.invoke()
            } finally {
                inProgress.set(false)
                lock.open()
            }
            value
        } else {
            // Waits at most timeoutMilliSeconds for the running block, then returns the last known value
            lock.block(timeoutMilliSeconds)
            value
        }
    }
}
