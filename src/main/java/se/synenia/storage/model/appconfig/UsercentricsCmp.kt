/*
 * One CmpStorageModel variant, chosen when the serial name is "usercentrics". Besides the shared
 * feature map and version hash it needs a Config whose settings_id is required and whose
 * service_ids_by_feature map is empty when absent.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("usercentrics")
data class UsercentricsCmp(
    @SerialName("features_by_purpose") override val featureByPurpose: CmpStorageModel.FeatureByPurpose,
    @SerialName("version_hash") override val versionHash: String,
    val config: Config,
) : CmpStorageModel {

    @Serializable
    data class Config(
        @SerialName("settings_id") val settingsId: String,
        @SerialName("service_ids_by_feature") val serviceIdsByFeature: Map<String, List<String>> = emptyMap(),
    )
}
