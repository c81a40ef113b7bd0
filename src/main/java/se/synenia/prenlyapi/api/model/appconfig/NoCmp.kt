/*
 * Deserializes a CmpTO variant with no fields of its own, passing features_by_purpose and
 * version_hash straight to CmpTO.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class NoCmp @JsonCreator constructor(
    @JsonProperty("features_by_purpose") featureByPurpose: FeatureByPurposeTO,
    @JsonProperty("version_hash") versionHash: String
): CmpTO(featureByPurpose, versionHash)
