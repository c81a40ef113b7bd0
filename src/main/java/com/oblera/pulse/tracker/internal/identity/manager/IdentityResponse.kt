package com.oblera.pulse.tracker.internal.identity.manager

import com.oblera.pulse.tracker.advertising.PpIdValues

/**
 * The identity service's answer; every field is null when it was missing or of another type.
 */
data class IdentityResponse(
    val environmentId: String?,
    val jwe: String?,
    val userId: String?,
    val adId: String?,
    val doTracking: Boolean?,
    val refreshAfter: String?,
    val ppId: PpIdValues?,
)
