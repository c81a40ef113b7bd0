/*
 * Adform's pair of ids. As a data class it gets a generated equals and hashCode over both ids,
 * which replace the base ones, so only toString is written here.
 */
package com.oblera.pulse.tracker.advertising.vendoridentifiers

import com.oblera.pulse.tracker.advertising.VendorAdIdentifiers

data class AdformAdIdentifiers(
    override val ppId1: String?,
    override val ppId2: String?
) : VendorAdIdentifiers(ppId1, ppId2) {
    override fun toString(): String {
        return "AdformAdIdentifiers{" +
                "ppId1='" + ppId1 + '\''.toString() +
                ", ppId2='" + ppId2 + '\''.toString() +
                '}'.toString()
    }
}
