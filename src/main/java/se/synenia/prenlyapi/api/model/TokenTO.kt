package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The session token the backend hands out at login. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TokenTO(@JsonProperty("token") val token: String)
