/*
 * Consent setup stored under the "none" type name. Every field has a default, so an object holding
 * only the type can be read.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("none")
data class NoCmp(
    @SerialName("features_by_purpose") override val featureByPurpose: CmpStorageModel.FeatureByPurpose = CmpStorageModel.FeatureByPurpose(),
    @SerialName("version_hash") override val versionHash: String = "",
) : CmpStorageModel
