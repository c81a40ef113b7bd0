package se.synenia.prenlyapi.api.model.startpage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A component inside a title group: its component name and raw parameters. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ComponentHolder(
    @JvmField @JsonProperty("name") val name: String? = null,
    @JvmField @JsonProperty("params") val params: LinkedHashMap<String, Any?>? = null,
)
