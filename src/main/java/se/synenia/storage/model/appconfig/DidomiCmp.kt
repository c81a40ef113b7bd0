/*
 * Stores a Didomi consent setup under the "didomi" type name of CmpStorageModel: the shared
 * purpose map, a version hash and the Didomi config.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("didomi")
data class DidomiCmp(
    @SerialName("features_by_purpose") override val featureByPurpose: CmpStorageModel.FeatureByPurpose,
    @SerialName("version_hash") override val versionHash: String,
    val config: Config,
) : CmpStorageModel {

    /**
     * apiKey and noticeId have no default; purpose ids default to all null and vendor ids per
     * feature to an empty map.
     */
    @Serializable
    data class Config(
        @SerialName("api_key") val apiKey: String,
        @SerialName("notice_id") val noticeId: String,
        @SerialName("purpose_ids") val purposeIds: PurposeIds = PurposeIds(),
        @SerialName("vendor_ids_by_feature") val vendorIdsByFeature: Map<String, List<String>> = emptyMap(),
    )

    /**
     * The Didomi purpose id for each consent purpose, null when not set.
     */
    @Serializable
    data class PurposeIds(
        val functional: String? = null,
        val analytical: String? = null,
        val marketing: String? = null,
    )
}
