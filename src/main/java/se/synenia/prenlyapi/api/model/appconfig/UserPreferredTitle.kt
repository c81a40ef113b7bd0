/*
 * How the app presents the user's preferred title: as a list or a grid, and whether the title's
 * name shows.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * displayType is null when the configuration leaves it out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UserPreferredTitle(
    @JsonProperty("display_type") val displayType: DisplayType? = null,
    @JsonProperty("show_title_name") val showTitleName: Boolean = false,
) {
    /**
     * An unrecognized display type reads as LIST when the mapper enables reading unknown enum
     * values as their default.
     */
    enum class DisplayType {
        @JsonProperty("list")
        @JsonEnumDefaultValue
        LIST,

        @JsonProperty("grid")
        GRID,
    }
}
