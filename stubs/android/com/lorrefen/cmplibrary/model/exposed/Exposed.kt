// Stand-in for the vendor CMP SDK (com.lorrefen.cmplibrary): the consent data handed to the app, and its configuration.
package com.lorrefen.cmplibrary.model.exposed

import com.lorrefen.cmplibrary.data.network.util.CampaignType
import com.lorrefen.cmplibrary.model.MessageLanguage

/** The kinds of action a user can take in a message. */
enum class ActionType { SHOW_OPTIONS, REJECT_ALL, ACCEPT_ALL, MSG_CANCEL, CUSTOM, SAVE_AND_EXIT, PM_DISMISS }

/** All consents the SDK holds; a campaign that was never run is null. */
data class SPConsents(
    val gdpr: SPGDPRConsent? = null,
)

/** The GDPR campaign's consent. */
data class SPGDPRConsent(val consent: GDPRConsent)

/** Whether consent data exists for the user. */
data class ConsentStatus(val hasConsentData: Boolean? = null)

/** A vendor's grant: whether the vendor is granted, and per purpose id whether that purpose is. */
data class GDPRPurposeGrants(
    val granted: Boolean = false,
    val purposeGrants: Map<String, Boolean> = emptyMap(),
)

/** The user's GDPR consent: accepted category ids, vendor grants and the IAB TC data. */
data class GDPRConsent(
    val acceptedCategories: List<String>? = null,
    val grants: Map<String, GDPRPurposeGrants> = emptyMap(),
    val consentStatus: ConsentStatus? = null,
    val tcData: Map<String, Any?> = emptyMap(),
)

/** The property and account the SDK asks messages for, in which language, for which campaigns. */
data class SpConfig(
    val accountId: Int,
    val propertyId: Int,
    val propertyName: String,
    val messageLanguage: MessageLanguage,
    val campaigns: List<SpCampaign>,
)

/** A campaign with its targeting parameters. */
data class SpCampaign(val campaignType: CampaignType, val targetingParams: List<Pair<String, String>> = emptyList())
