package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import se.synenia.prenlyapi.api.model.startpage.StartPageTopBar

/** How the start page looks: background, top bar and layout. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class StartPageDefinition(
    @JsonProperty("background_color") val lightBackgroundColor: String? = null,
    @JsonProperty("background_color__dark") val darkBackgroundColor: String? = null,
    @JsonProperty("background_image") val backgroundImage: String? = null,
    @JsonProperty("topbar") val topBar: StartPageTopBar = StartPageTopBar(),
    @JvmField @JsonProperty("layout") val layout: StartPageLayout? = null,
)
