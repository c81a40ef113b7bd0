/*
 * Reads a title group component's settings: internal and external spacing, group types, and up to
 * two nested components, each kept as a name and a raw parameter map.
 */
package se.synenia.prenlyapi.api.model.startpage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both spacings default to 0; group types and both components are null when absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TitleGroupStartPageComponentParams(
    @JvmField @JsonProperty("internal_spacing") val internalSpacing: Int = 0,
    @JvmField @JsonProperty("external_spacing") val externalSpacing: Int = 0,
    @JvmField @JsonProperty("group_types") val _groupTypes: List<String>? = null,
    @JvmField @JsonProperty("primary_component") val primaryComponent: ComponentHolder? = null,
    @JvmField @JsonProperty("secondary_component") val secondaryComponent: ComponentHolder? = null,
)
