package com.oblera.pulse.tracker.internal.di

/**
 * Supplies an instance of [T] on demand; used by the SDK's hand-written DI modules.
 */
fun interface Provider<T> {
    fun get(): T
}
