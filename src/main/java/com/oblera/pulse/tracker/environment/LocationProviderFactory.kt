/*
 * Builds the LocationProvider for a context by wrapping the Google Play services provider
 * instance, and returns a NullLocationProvider if getting or wrapping it throws.
 */
package com.oblera.pulse.tracker.environment

import android.content.Context
import unnamed.InternalApiAnnotation
import com.oblera.pulse.tracker.internal.gpservices.GPLocationProvider

class LocationProviderFactory {

    companion object {
        @JvmStatic
        @InternalApiAnnotation
        fun create(context: Context): LocationProvider? {
            // Catching Throwable also covers errors, not only exceptions.
            return try {
                val provider = GPLocationProvider.getInstance(context)
                GPLocationProviderWrapper(provider)
            } catch (th: Throwable) {
                // Fall back when the Google Play services provider can't be created
                NullLocationProvider()
            }
        }
    }

}
