package com.oblera.pulse.tracker.environment

import android.content.Context
import com.oblera.pulse.tracker.internal.gpservices.GPAdvertisingIdProvider

class AdvertisingIdProviderFactory {

    companion object {

        @JvmStatic
        fun create(context: Context, isBlockingPulseTracker: Boolean): AdvertisingIdProvider {

            // If blocking, get a null advertising id provider
            if (isBlockingPulseTracker) {
                // Blocking mode never touches Play Services; get() always returns null.
                return NullAdvertisingIdProvider()
            }

            // Not blocking, get a provider configured for the available advertising id mechanisms.
            // Safely try to load & create available advertising id providers to avoid crashes.
            return try {
                // Try Google Play Services
                val gpProvider = GPAdvertisingIdProvider(context)
                // Any Throwable from building the Play Services provider, including a missing
                // class at runtime, falls through to the null provider. Only the interface is
                // returned, so callers never see GPAdvertisingIdProvider.
                object : AdvertisingIdProvider {
                    override fun get(): String? = gpProvider.get()
                }
            } catch (cause: Throwable) {
                // Something went wrong or not available - converge to default provider.
                NullAdvertisingIdProvider()
            }
        }

        /**
         * Class that represents a null advertising id provider.
         */
        class NullAdvertisingIdProvider : AdvertisingIdProvider {

            override fun get(): String? = null

        }

    }

}
