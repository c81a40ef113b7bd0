/*
 * Jackson-mapped in-app product entry from the appconfig JSON, tied to a list of title ids.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped; Kotlin callers may omit titleIds and active, which default to
 * empty and false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InAppProduct(
    @JsonProperty("product_name") val productName: String,
    @JsonProperty("purchase_type") val purchaseType: String,
    @JsonProperty("title_ids") val titleIds: List<Int> = emptyList(),
    @JsonProperty("active") val active: Boolean = false,
)
