/*
 * Consent-management settings mapped polymorphically. The JSON "type" value selects one of four
 * CmpTO subclasses and falls back to NoCmp otherwise. Each variant shares the features-by-purpose
 * mapping and a version hash.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * With EXISTING_PROPERTY, the "type" key is treated as a regular field of the JSON object.
 */
@JsonTypeInfo(
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        use = JsonTypeInfo.Id.NAME,
        property = "type",
        defaultImpl = NoCmp::class
)
@JsonSubTypes(
        JsonSubTypes.Type(PrenlyCmp::class, name = "prenly-cmp"),
        JsonSubTypes.Type(DidomiCmp::class, name = "didomi"),
        JsonSubTypes.Type(SourcepointCmp::class, name = "sourcepoint"),
        JsonSubTypes.Type(UsercentricsCmp::class, name = "usercentrics")
)
sealed class CmpTO(
        @JsonProperty("features_by_purpose") val featureByPurpose: FeatureByPurposeTO,
        @JsonProperty("version_hash") val versionHash: String
)
