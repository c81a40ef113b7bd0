/*
 * Turns a raw ad id and the vendor pairs into vendor-specific objects; equality and hashing cover
 * only the two constructor values.
 */
package com.oblera.pulse.tracker.advertising.vendoridentifiers

import com.oblera.pulse.tracker.advertising.PpIdValues

data class AdvertisingIdentifiers(
    private val adId: String?,
    private val ppIdValues: PpIdValues?
) {
    /**
     * Built when either input is present; for example, adId "a" with no pairs gives
     * XandrAdIdentifiers(null, null, "a").
     */
    val xandr = if (adId != null || ppIdValues?.xandr != null)
        XandrAdIdentifiers(ppIdValues?.xandr?.ppId1, ppIdValues?.xandr?.ppId2, adId) else null
    val adform = ppIdValues?.adform?.let { AdformAdIdentifiers(it.ppId1, it.ppId2) }
    val delta = ppIdValues?.delta?.let{ DeltaAdIdentifiers(it.ppId1, it.ppId2) }
}
