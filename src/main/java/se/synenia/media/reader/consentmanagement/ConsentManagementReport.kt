package se.synenia.media.reader.consentmanagement

import se.synenia.prenly.domain.consentmanagement.Cmp

/**
 * What a CMP module reports to analytics: the module's type, consent per purpose id and per
 * service (vendor) id as the CMP knows them, consent per app purpose, and the IAB TC string.
 */
data class ConsentManagementReport(
    val moduleType: String,
    val purposeConsentsStatus: Map<String, Boolean>?,
    val serviceConsentsStatus: Map<String, Boolean>?,
    val prenlyConsentsStatus: Map<Cmp.Purpose, Boolean>?,
    val tcString: String?,
) {
    /** True for the report of [NoCmpModule] only. */
    fun isNoCmp(): Boolean = isNoCmp
}
