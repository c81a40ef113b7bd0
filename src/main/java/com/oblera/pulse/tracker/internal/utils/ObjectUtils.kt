package com.oblera.pulse.tracker.internal.utils

/**
 * Null-safe object helpers.
 */
object ObjectUtils {

    /**
     * True when both are null or [a] equals [b].
     */
    @JvmStatic
    fun equals(a: Any?, b: Any?): Boolean = a == b

    /**
     * Returns [value], or throws NullPointerException when it is null.
     */
    @JvmStatic
    fun <T> requireNonNull(value: T?): T = value ?: throw NullPointerException()
}
