package com.oblera.account.webflows.util

/**
 * Default value container class
 *
 * @param L Failure value type
 * @param R Successful value type
 */
sealed class Either<out L, out R> {

    data class Left<out L>(val value: L) : Either<L, Nothing>()
    data class Right<out R>(val value: R) : Either<Nothing, R>()

    /**
     * A Left passes through unchanged, so transform only ever runs on a Right.
     */
    fun<T> map(transform: (R) -> T) = when (this) {
        is Left -> this
        is Right -> Right(transform(this.value))
    }

    /**
     * Both callbacks return this same instance, so they can be chained in either order.
     */
    inline fun onFailure(fn: (L) -> Unit): Either<L, R> {
        if (this is Left) fn(value)
        return this
    }

    inline fun onSuccess(fn: (R) -> Unit): Either<L, R> {
        if (this is Right) fn(value)
        return this
    }
}
