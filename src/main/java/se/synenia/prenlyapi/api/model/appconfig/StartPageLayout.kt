package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import se.synenia.prenlyapi.api.model.startpage.StartPagePart

/** The start page's parts in display order; parts of unknown types come as StartPagePartEmpty. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class StartPageLayout(
    @JsonProperty("type") val type: String? = null,
    @JsonProperty("parts") val parts: List<StartPagePart> = emptyList(),
)
