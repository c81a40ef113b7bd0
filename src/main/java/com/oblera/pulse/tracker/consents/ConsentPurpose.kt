package com.oblera.pulse.tracker.consents

import com.google.gson.annotations.SerializedName as SerializedKey
import unnamed.SerializerAnnotation

/**
 * Represents the class for consent purposes.
 *
 * @param status The status of the consent, which can be ACCEPTED, REJECTED, or UNKNOWN.
 * @param id Optional ID associated with the consent purpose.
 * @param optIn The opt-in status of the consent purpose.
 */
data class ConsentPurpose private constructor(
    var status: ConsentStatus,
    @field:SerializedKey("@id")
    var id: String?,
    var optIn: Boolean,
) {
    // The opt-in flag always follows the given status, whatever optIn was passed.
    init {
        // This coupling holds only at construction; status and optIn are mutable, so later
        // assignments can make them disagree.
        when (status) {
            ConsentStatus.ACCEPTED -> {
                this.optIn = true
            }
            ConsentStatus.REJECTED -> {
                this.optIn = false
            }
            ConsentStatus.UNKNOWN -> {
                this.optIn = false
            }
        }
    }

    /**
     * Constructor for ConsentPurpose with opt-in status.
     *
     * @param optIn The opt-in status of the consent purpose.
     */
    @SerializerAnnotation
    constructor(optIn: Boolean) : this(ConsentStatus.UNKNOWN, null, optIn) {
        // Both Boolean cases are covered, so this constructor never leaves status UNKNOWN: true
        // gives ACCEPTED, false gives REJECTED.
        when {
            optIn -> {
                this.status = ConsentStatus.ACCEPTED
            }
            !optIn -> {
                this.status = ConsentStatus.REJECTED
            }
        }
        // Needed because init ran with UNKNOWN and forced optIn to false; without this,
        // ConsentPurpose(true) would be ACCEPTED but not opted in.
        this.optIn = optIn
    }

    /**
     * Constructor for ConsentPurpose with status.
     *
     * @param consentStatus The status of the consent, which can be ACCEPTED, REJECTED, or UNKNOWN.
     */
    constructor(consentStatus: ConsentStatus) : this(consentStatus, null, false) {
        // Same mapping as init: only ACCEPTED opts in, and UNKNOWN is treated like REJECTED.
        when (consentStatus) {
            ConsentStatus.ACCEPTED -> {
                this.optIn = true
            }
            ConsentStatus.REJECTED -> {
                this.optIn = false
            }
            ConsentStatus.UNKNOWN -> {
                this.optIn = false
            }
        }
        status = consentStatus
    }

    /**
     * Constructor for ConsentPurpose with status and ID.
     *
     * @param consentStatus The status of the consent, which can be ACCEPTED, REJECTED, or UNKNOWN.
     * @param id The ID associated with the consent purpose.
     */
    constructor(consentStatus: ConsentStatus, id: String?) : this(consentStatus, id, false) {
        when (consentStatus) {
            ConsentStatus.ACCEPTED -> {
                this.optIn = true
            }
            ConsentStatus.REJECTED -> {
                this.optIn = false
            }
            ConsentStatus.UNKNOWN -> {
                this.optIn = false
            }
        }
    }

    /**
     * Constructor for ConsentPurpose with ID and opt-in status.
     *
     * @param id The ID associated with the consent purpose.
     * @param optIn The opt-in status of the consent purpose.
     */
    @SerializerAnnotation
    constructor(id: String?, optIn: Boolean) : this(ConsentStatus.UNKNOWN, id, optIn) {
        when {
            optIn -> {
                this.status = ConsentStatus.ACCEPTED
            }
            !optIn -> {
                this.status = ConsentStatus.REJECTED
            }
        }
        // Restores the flag that init cleared for UNKNOWN, as in the optIn-only constructor.
        this.optIn = optIn
    }
}
