/*
 * Consent settings for Usercentrics. The features by purpose and the version hash go to CmpTO, and
 * config holds a settings id and the services tied to each feature.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

class UsercentricsCmp @JsonCreator constructor(
    @JsonProperty("features_by_purpose") featureByPurpose: FeatureByPurposeTO,
    @JsonProperty("version_hash") versionHash: String,
    @JsonProperty("config") val config: Config,
) : CmpTO(featureByPurpose, versionHash) {

    /**
     * settingsId is required. serviceIdsByFeature maps a feature id to its service ids and is
     * empty when absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Config(
        @JsonProperty("settings_id") val settingsId: String,
        @JsonProperty("service_ids_by_feature") val serviceIdsByFeature: Map<String, List<String>> = emptyMap(),
    )
}
