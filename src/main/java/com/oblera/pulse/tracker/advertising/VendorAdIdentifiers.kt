/*
 * Base pair of two optional ids that the vendor classes extend, compared and hashed on those two
 * ids and on the exact runtime class.
 */
package com.oblera.pulse.tracker.advertising

open class VendorAdIdentifiers(
    open val ppId1: String?,
    open val ppId2: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a subclass instance never equals a base instance, even when
        // both hold the same ids.
        if (other == null || javaClass != other.javaClass) return false
        other as VendorAdIdentifiers
        if (ppId1 != other.ppId1) return false
        return ppId2 == other.ppId2
    }

    // Missing values hash as 1, not 0
    override fun hashCode(): Int {
        // With both ids missing this gives 31+1=32, then 31*32+1=993.
        var result = 31 + (ppId1?.hashCode() ?: 1)
        result = 31 * result + (ppId2?.hashCode() ?: 1)
        return result
    }

    override fun toString(): String {
        return "AdvertisingIdentifiers{" +
                "ppId1='" + ppId1 + '\''.toString() +
                ", ppId2='" + ppId2 + '\''.toString() +
                '}'.toString()
    }
}
