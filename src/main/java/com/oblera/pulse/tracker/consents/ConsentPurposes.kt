package com.oblera.pulse.tracker.consents

import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * Represents the consent purposes.
 *
 * @param analyticsConsentPurpose The consent purpose for analytics.
 * @param marketingConsentPurpose The consent purpose for marketing.
 * @param advertisingConsentPurpose The consent purpose for advertising.
 * @param personalizationConsentPurpose The consent purpose for personalization.
 */
data class ConsentPurposes(
    @field:SerializedKey("CMP_ANALYTICS")
    val analyticsConsentPurpose: ConsentPurpose,
    @field:SerializedKey("CMP_MARKETING")
    val marketingConsentPurpose: ConsentPurpose,
    @field:SerializedKey("CMP_ADVERTISING")
    val advertisingConsentPurpose: ConsentPurpose,
    @field:SerializedKey("CMP_PERSONALIZATION")
    val personalizationConsentPurpose: ConsentPurpose,
)
