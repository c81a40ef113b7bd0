/*
 * Auth variant for OAuth2 authorization-code login: Jackson reads enabled, show_login and required
 * into Auth, plus an optional nested config block.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class OAuth2AuthorizationCode @JsonCreator constructor(
    @JsonProperty("enabled") enabled: Boolean,
    @JsonProperty("show_login") showLogin: Boolean,
    @JsonProperty("config") val config: Config?,
    @JsonProperty("required") required: Boolean,
): Auth(enabled, showLogin, required) {
    data class Config(
        @JsonProperty("external_logout_url") val externalLogoutUrl: String?,
        @JsonProperty("oauth2") val oauth2: Oauth2,
    )

    /**
     * Endpoint and client id are non-null; scope may be null.
     */
    data class Oauth2(
        @JsonProperty("authorization_endpoint") val authorizationEndpoint: String,
        @JsonProperty("client_id") val clientId: String,
        @JsonProperty("scope") val scope: String?,
    )
}
