package com.oblera.pulse.tracker.internal.gpservices

import android.content.Context

/**
 * Reads the advertising id from Google Play services. Play services is looked up at run time:
 * without it the constructor throws and the caller falls back to no advertising id.
 */
class GPAdvertisingIdProvider(context: Context) {

    private val context: Context = context.applicationContext ?: context
    private val advertisingIdClient: Class<*> = Class.forName(ADVERTISING_ID_CLIENT)
    private val advertisingIdInfo: Class<*> = Class.forName("$ADVERTISING_ID_CLIENT\$Info")

    /**
     * Blocks while Play services answers, so it must not run on the main thread. Null when the
     * user limited ad tracking or the id can't be read.
     */
    fun get(): String? {
        return try {
            val info = advertisingIdClient.getMethod("getAdvertisingIdInfo", Context::class.java)
                .invoke(null, context) ?: return null
            val isLimited = advertisingIdInfo.getMethod("isLimitAdTrackingEnabled").invoke(info) as Boolean
            if (isLimited) null else advertisingIdInfo.getMethod("getId").invoke(info) as String?
        } catch (e: Exception) {
            null
        }
    }

    private companion object {
        const val ADVERTISING_ID_CLIENT = "com.google.android.gms.ads.identifier.AdvertisingIdClient"
    }
}
