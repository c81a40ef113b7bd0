package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/** A stored consent management configuration; the JSON "type" field picks the class. */
@Serializable
@JsonClassDiscriminator("type")
sealed interface CmpStorageModel {
    val featureByPurpose: FeatureByPurpose
    val versionHash: String

    /** For each consent purpose, the ids of the features that need it. */
    @Serializable
    data class FeatureByPurpose(
        val functional: List<String> = emptyList(),
        val analytical: List<String> = emptyList(),
        val marketing: List<String> = emptyList(),
    )
}
