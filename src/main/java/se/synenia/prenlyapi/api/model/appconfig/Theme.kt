/*
 * Holds a theme definition and its last_modified string, and both may be null.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class Theme(
    @JsonProperty("definition") val definition: Definition?,
    @JsonProperty("last_modified") val lastModified: String?
)
