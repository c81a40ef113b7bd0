/*
 * Groups the optional id pairs of three vendors, with equality, hashing and text form written by
 * hand in place of the generated data-class ones.
 */
package com.oblera.pulse.tracker.advertising

data class PpIdValues(
    val xandr: VendorAdIdentifiers?,
    val adform: VendorAdIdentifiers?,
    val delta: VendorAdIdentifiers?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PpIdValues
        // Each pair is compared through its own equals, so pairs of different runtime classes
        // holding the same ids are unequal.
        if (xandr != other.xandr) return false
        if (adform != other.adform) return false
        return delta == other.delta
    }

    // Missing values hash as 1, not 0
    override fun hashCode(): Int {
        // With all three missing this gives 31+1=32, then 31*32+1=993, then 31*993+1=30784.
        var result = 31 + (xandr?.hashCode() ?: 1)
        result = 31 * result + (adform?.hashCode() ?: 1)
        result = 31 * result + (delta?.hashCode() ?: 1)
        return result
    }

    override fun toString(): String {
        return "PpIdValues{" +
                "xandr=" + xandr +
                ", adform=" + adform +
                ", delta=" + delta +
                '}'
    }
}
