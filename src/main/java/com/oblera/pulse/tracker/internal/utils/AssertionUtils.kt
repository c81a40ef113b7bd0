package com.oblera.pulse.tracker.internal.utils

/**
 * Checks of the tracker's own invariants and of its callers' arguments.
 */
object AssertionUtils {

    /**
     * Throws IllegalStateException with [message] when [condition] is false.
     */
    @JvmStatic
    fun assertTrue(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }

    /**
     * Throws IllegalStateException with [message] when [value] is null.
     */
    @JvmStatic
    fun assertNotNull(message: String, value: Any?) {
        if (value == null) throw IllegalStateException(message)
    }
}
