/*
 * Carries one JWT string, read from the "jwt" key.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * jwt has no default and is not nullable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class JwtTO(@JsonProperty("jwt") val jwt: String)
