package com.oblera.pulse.tracker.consents

/**
 * Represents the consents with purposes and source.
 *
 * @param purposes The consent purposes.
 * @param source The consent source.
 */
data class Consents(val purposes: ConsentPurposes, val source: ConsentSource?) {
    /**
     * Checks if the advertising consent is accepted.
     *
     * @return `true` if the advertising consent is accepted; otherwise, `false`.
     */
    fun isAdvertisingConsentAccepted(): Boolean {
        // Reads optIn rather than status, so an UNKNOWN purpose counts as not accepted.
        return this.purposes.advertisingConsentPurpose.optIn
    }

    /**
     * Checks if the advertising consent is changed.
     *
     * @param oldConsents The old consents.
     * @return `true` if the advertising consent is changed; otherwise, `false`.
     */
    fun isAdvertisingConsentChanged(oldConsents: Consents?): Boolean {
        // With no earlier consents, this always reports a change.
        if (oldConsents == null) return true
        // UNKNOWN to REJECTED is no change, since both have optIn false.
        return oldConsents.isAdvertisingConsentAccepted() != this.isAdvertisingConsentAccepted()
    }
}
