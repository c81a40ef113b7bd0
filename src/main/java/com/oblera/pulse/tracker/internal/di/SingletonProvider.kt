package com.oblera.pulse.tracker.internal.di

/**
 * A [Provider] that calls [create] once, on the first [get], and then keeps returning that
 * instance.
 */
abstract class SingletonProvider<T : Any> : Provider<T> {

    @Volatile
    private var instance: T? = null

    abstract fun create(): T

    override fun get(): T {
        instance?.let { return it }
        synchronized(this) {
            return instance ?: create().also { instance = it }
        }
    }
}
