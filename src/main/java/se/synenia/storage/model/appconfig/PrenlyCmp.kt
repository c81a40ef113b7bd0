/*
 * Stores the app's own consent dialog setup under the "prenly-cmp" type name: the shared purpose
 * map, a version hash, and a config holding the dialog texts and consent expiry values.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("prenly-cmp")
data class PrenlyCmp(
    @SerialName("features_by_purpose") override val featureByPurpose: CmpStorageModel.FeatureByPurpose,
    @SerialName("version_hash") override val versionHash: String,
    val config: Config,
) : CmpStorageModel {

    /**
     * consentExpiresIn is required, while fullyRejectedConsentExpiresIn reads as 0 when absent.
     */
    @Serializable
    data class Config(
        val texts: PrenlyCmpTexts,
        @SerialName("consent_expires_in") val consentExpiresIn: Int,
        @SerialName("fully_rejected_consent_expires_in") val fullyRejectedConsentExpiresIn: Int = 0,
    ) {
        /**
         * The introduction and custom settings texts are required; purposes default to an empty
         * list.
         */
        @Serializable
        data class PrenlyCmpTexts(
            val introduction: PrenlyCmpTextComponent,
            @SerialName("custom_settings") val customSettings: PrenlyCmpTextComponent,
            val purposes: List<PrenlyPurposesTO> = emptyList(),
        )

        /**
         * A heading with its HTML description; both are required.
         */
        @Serializable
        data class PrenlyCmpTextComponent(
            val heading: String,
            @SerialName("description_html") val descriptionHtml: String,
        )

        /**
         * The text for one purpose; id, heading and HTML description are all required.
         */
        @Serializable
        data class PrenlyPurposesTO(
            val id: String,
            val heading: String,
            @SerialName("description_html") val descriptionHtml: String,
        )
    }
}
