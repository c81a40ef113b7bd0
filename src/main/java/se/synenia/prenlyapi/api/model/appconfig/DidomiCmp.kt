/*
 * Consent-management settings for the Didomi CMP. The features by purpose and the version hash go
 * up to CmpTO, and the keys specific to Didomi sit in config.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

class DidomiCmp @JsonCreator constructor(
    @JsonProperty("features_by_purpose") featureByPurpose: FeatureByPurposeTO,
    @JsonProperty("version_hash") versionHash: String,
    @JsonProperty("config") val config: Config,
) : CmpTO(featureByPurpose, versionHash) {

    /**
     * apiKey and noticeId have no defaults. purposeIds falls back to all-null ids, and
     * vendorIdsByFeature falls back to an empty map from feature to vendor ids.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Config(
        @JsonProperty("api_key") val apiKey: String,
        @JsonProperty("notice_id") val noticeId: String,
        @JsonProperty("purpose_ids") val purposeIds: PurposeIds = PurposeIds(),
        @JsonProperty("vendor_ids_by_feature") val vendorIdsByFeature: Map<String, List<String>> = emptyMap(),
    )

    /**
     * One purpose id for each consent purpose; any that is left out is null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class PurposeIds(
        @JsonProperty("functional") val functional: String? = null,
        @JsonProperty("analytical") val analytical: String? = null,
        @JsonProperty("marketing") val marketing: String? = null,
    )
}
