package se.synenia.prenlyapi.api.model.startpage

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

/** Which icon the top bar shows for the user's preferred title; unknown values read as Random. */
enum class StartPageUserPreferredTitleIcon {
    @JsonProperty("random")
    @JsonEnumDefaultValue
    Random,

    @JsonProperty("newspaper")
    Newspaper,
}
