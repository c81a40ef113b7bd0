package com.oblera.pulse.tracker.internal.network

/**
 * One network operation run by [NetworkTaskManager].
 */
fun interface NetworkTask {

    /**
     * Runs the operation on the business thread; returns false when it failed and should be
     * retried later.
     */
    fun run(): Boolean
}
