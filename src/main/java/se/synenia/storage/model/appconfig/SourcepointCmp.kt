/*
 * Stores a Sourcepoint consent setup under the "sourcepoint" type name: the shared purpose map, a
 * version hash and the Sourcepoint config.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("sourcepoint")
data class SourcepointCmp(
    @SerialName("features_by_purpose") override val featureByPurpose: CmpStorageModel.FeatureByPurpose,
    @SerialName("version_hash") override val versionHash: String,
    val config: Config,
) : CmpStorageModel {

    /**
     * The account and property ids are Int, and the property name and privacy manager id are
     * String; all four are required. Purpose ids default to all null.
     */
    @Serializable
    data class Config(
        @SerialName("account_id") val accountId: Int,
        @SerialName("property_id") val propertyId: Int,
        @SerialName("property_name") val propertyName: String,
        @SerialName("privacy_manager_id") val privacyManagerId: String,
        @SerialName("purpose_ids") val purposeIds: PurposeIds = PurposeIds(),
    )

    /**
     * Unlike DidomiCmp, each consent purpose here maps to a list of ids.
     */
    @Serializable
    data class PurposeIds(
        val functional: List<String>? = null,
        val analytical: List<String>? = null,
        val marketing: List<String>? = null,
    )
}
