package com.oblera.pulse.tracker.internal.network

import java.util.Random

/**
 * Exponential backoff for failed network operations: the base delay, doubled per failed attempt
 * up to [MAX_DOUBLINGS] times, plus a random jitter of up to one base delay when [random] is set.
 */
class BackoffStrategy private constructor(
    private val baseDelayMs: Long,
    private val random: Random?,
) {

    /**
     * The delay before retrying after [failedAttempts] failures in a row (at least 1).
     */
    fun getDelayMs(failedAttempts: Int): Long {
        val doublings = (failedAttempts - 1).coerceIn(0, MAX_DOUBLINGS)
        val delay = baseDelayMs shl doublings
        val jitter = random?.let { (it.nextDouble() * baseDelayMs).toLong() } ?: 0L
        return delay + jitter
    }

    companion object {
        /**
         * With the default 20 s base the longest delay is 20 s * 64, about 21 minutes.
         */
        const val MAX_DOUBLINGS = 6

        @JvmStatic
        fun create(baseDelayMs: Long, random: Random?): BackoffStrategy = BackoffStrategy(baseDelayMs, random)
    }
}
