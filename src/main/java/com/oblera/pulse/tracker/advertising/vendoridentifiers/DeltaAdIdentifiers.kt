/*
 * Delta's pair of ids, compared and hashed by the generated data-class members over both ids; only
 * the text form is written here.
 */
package com.oblera.pulse.tracker.advertising.vendoridentifiers

import com.oblera.pulse.tracker.advertising.VendorAdIdentifiers

data class DeltaAdIdentifiers(
    override val ppId1: String?,
    override val ppId2: String?
) : VendorAdIdentifiers(ppId1, ppId2) {
    override fun toString(): String {
        return "DeltaAdIdentifiers{" +
                "ppId1='" + ppId1 + '\''.toString() +
                ", ppId2='" + ppId2 + '\''.toString() +
                '}'.toString()
    }
}
