package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The session's user; logged_in is false for an anonymous device session. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UserDetailsTO(
    @JsonProperty("logged_in") val loggedIn: Boolean = false,
    @JsonProperty("id") val id: String? = null,
    @JsonProperty("name") val name: String? = null,
    @JsonProperty("email") val email: String? = null,
    @JsonProperty("subscriptions") val subscriptions: List<String> = emptyList(),
)
