/*
 * Maps a Spid authentication entry of the app config from JSON. It passes enabled, show_login and
 * required up to Auth, with null as Auth's fourth argument, and keeps only the nested config
 * itself.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Jackson builds instances through this constructor. config is nullable, unlike the inherited
 * flags.
 */
class Spid @JsonCreator constructor(
        @JsonProperty("enabled") enabled: Boolean,
        @JsonProperty("show_login") showLogin: Boolean,
        @JsonProperty("config") val config: Config?,
        @JsonProperty("required") required: Boolean
) : Auth(enabled, showLogin, required, null) {

    /**
     * Read from the "config" object. Both of its fields are declared non-null.
     */
    data class Config(
            @JsonProperty("api_environment") val apiEnvironment: String,
            @JsonProperty("oauth2") val oauth2: Oauth2
    )

    /**
     * Holds the two client ids from the "oauth2" object.
     */
    data class Oauth2(
            @JsonProperty("public_client_id") val publicClientId: String,
            @JsonProperty("server_client_id") val serverClientId: String
    )
}
