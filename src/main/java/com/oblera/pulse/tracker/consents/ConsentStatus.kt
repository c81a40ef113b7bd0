package com.oblera.pulse.tracker.consents

import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * Represents the consent status.
 *
 * - ACCEPTED: The consent is accepted.
 * - REJECTED: The consent is rejected.
 * - UNKNOWN: The consent status is unknown.
 */
enum class ConsentStatus {
    /**
     * The key strings, not the constant names, are the serialized values.
     */
    @SerializedKey("accepted")
    ACCEPTED,

    @SerializedKey("rejected")
    REJECTED,

    @SerializedKey("unknown")
    UNKNOWN,
}
