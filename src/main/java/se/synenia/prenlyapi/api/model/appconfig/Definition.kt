/*
 * App definition grouping bar, login, podcast and button-link settings. Only the top bar is
 * required, and every other section may be null.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class Definition(
        @JsonProperty("topbar") val topbar: TopBar,
        @JsonProperty("tabbar") val tabbar: TabBar?,
        @JsonProperty("forcelogin") val forceLogin: ForceLogin?,
        @JsonProperty("podcast") val podcast: Podcast?,
        @JsonProperty("buttonslinks") val buttonsLinks: ButtonLinks?
)
