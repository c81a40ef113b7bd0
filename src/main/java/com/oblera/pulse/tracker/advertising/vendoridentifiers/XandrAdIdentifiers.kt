/*
 * Xandr's pair of ids plus the ad id. The generated equals and hashCode cover all three values,
 * and toString prints a missing value as null between the quotes.
 */
package com.oblera.pulse.tracker.advertising.vendoridentifiers

import com.oblera.pulse.tracker.advertising.VendorAdIdentifiers

data class XandrAdIdentifiers(
    override val ppId1: String?,
    override val ppId2: String?,
    val adId: String?
) : VendorAdIdentifiers(ppId1, ppId2) {
    override fun toString(): String {
        return "XandrAdIdentifiers{" +
                "ppId1='" + ppId1 + '\''.toString() +
                ", ppId2='" + ppId2 + '\''.toString() +
                ", adId='" + adId + '\''.toString() +
                '}'.toString()
    }
}
