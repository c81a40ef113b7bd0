package com.oblera.pulse.tracker.advertising.vendors

/**
 * Ad vendors whose PPIDs the identity service is asked for; the lowercased names are the JSON keys.
 */
enum class AdvertisingVendors {
    XANDR,
    ADFORM,
    DELTA,
}
