package com.oblera.pulse.tracker.environment

import android.location.Location
import com.oblera.pulse.tracker.internal.gpservices.GPLocationProvider

/**
 * Supplies the device location that events are stamped with.
 */
interface LocationProvider {

    /**
     * The latest known location, or null when none is known or allowed.
     */
    fun get(): Location?
}

/**
 * Reads the location from Google Play services.
 */
class GPLocationProviderWrapper(private val provider: GPLocationProvider) : LocationProvider {
    override fun get(): Location? = provider.get()
}

/**
 * Never knows a location.
 */
class NullLocationProvider : LocationProvider {
    override fun get(): Location? = null
}
