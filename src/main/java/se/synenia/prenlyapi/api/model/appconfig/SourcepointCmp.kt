/*
 * Consent-management settings for Sourcepoint. The features by purpose and the version hash go to
 * CmpTO. config holds the account, property and privacy-manager values plus the purpose ids.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

class SourcepointCmp @JsonCreator constructor(
    @JsonProperty("features_by_purpose") featureByPurpose: FeatureByPurposeTO,
    @JsonProperty("version_hash") versionHash: String,
    @JsonProperty("config") val config: Config,
) : CmpTO(featureByPurpose, versionHash) {

    /**
     * Every field but purposeIds is required; accountId and propertyId are numbers, while
     * privacyManagerId is a string.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Config(
        @JsonProperty("account_id") val accountId: Int,
        @JsonProperty("property_id") val propertyId: Int,
        @JsonProperty("property_name") val propertyName: String,
        @JsonProperty("privacy_manager_id") val privacyManagerId: String,
        @JsonProperty("purpose_ids") val purposeIds: PurposeIds = PurposeIds(),
    )

    /**
     * Unlike DidomiCmp, each purpose maps to a list of ids here; a purpose left out gives null,
     * not an empty list.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class PurposeIds(
        @JsonProperty("functional") val functional: List<String>? = null,
        @JsonProperty("analytical") val analytical: List<String>? = null,
        @JsonProperty("marketing") val marketing: List<String>? = null,
    )
}
