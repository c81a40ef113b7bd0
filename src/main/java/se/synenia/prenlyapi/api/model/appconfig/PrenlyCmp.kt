/*
 * Consent-management settings for the Prenly CMP. The features by purpose and the version hash go
 * to CmpTO. config carries the texts of the consent dialog and how long a consent lasts, with a
 * separate value for a consent that rejects everything.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

class PrenlyCmp @JsonCreator constructor(
    @JsonProperty("features_by_purpose") featureByPurpose: FeatureByPurposeTO,
    @JsonProperty("version_hash") versionHash: String,
    @JsonProperty("config") val config: Config,
) : CmpTO(featureByPurpose, versionHash) {

    /**
     * texts and consentExpiresIn have no defaults; fullyRejectedConsentExpiresIn is 0 when absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Config(
        @JsonProperty("texts") val texts: PrenlyCmpTexts,
        @JsonProperty("consent_expires_in") val consentExpiresIn: Int,
        @JsonProperty("fully_rejected_consent_expires_in") val fullyRejectedConsentExpiresIn: Int = 0,
    ) {
        /**
         * introduction and customSettings are required text blocks; purposes defaults to an empty
         * list.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class PrenlyCmpTexts(
            @JsonProperty("introduction") val introduction: PrenlyCmpTextComponent,
            @JsonProperty("custom_settings") val customSettings: PrenlyCmpTextComponent,
            @JsonProperty("purposes") val purposes: List<PrenlyPurposesTO> = emptyList(),
        )

        /**
         * A heading together with body text given as HTML; neither field has a default.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class PrenlyCmpTextComponent(
            @JsonProperty("heading") val heading: String,
            @JsonProperty("description_html") val descriptionHtml: String,
        )

        /**
         * The dialog text for one consent purpose, keyed by id; none of its three fields has a
         * default.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class PrenlyPurposesTO(
            @JsonProperty("id") val id: String,
            @JsonProperty("heading") val heading: String,
            @JsonProperty("description_html") val descriptionHtml: String,
        )
    }
}
