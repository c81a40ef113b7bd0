package com.oblera.pulse.tracker.environment

/**
 * Supplies the device's advertising id; may block, so it is read off the main thread.
 */
interface AdvertisingIdProvider {

    /**
     * The advertising id, or null when there is none or the user limited ad tracking.
     */
    fun get(): String?
}
