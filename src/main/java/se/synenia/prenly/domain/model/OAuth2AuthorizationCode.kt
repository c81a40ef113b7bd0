/*
 * Login module for OAuth 2; equality adds config to the flags Auth compares.
 */
package se.synenia.prenly.domain.model

/** Login through an external OAuth 2 authorization-code flow. */
class OAuth2AuthorizationCode(enabled: Boolean, showLogin: Boolean, required: Boolean, val config: Config?) :
    Auth(enabled, showLogin, required) {

    data class Config(val externalLogoutUrl: String?, val oauth2: Oauth2)

    data class Oauth2(val authorizationEndpoint: String, val clientId: String, val scope: String?)

    /**
     * Auth.equals already demands the same class; the is-check just smart-casts to reach config.
     */
    override fun equals(other: Any?): Boolean =
        super.equals(other) && other is OAuth2AuthorizationCode && config == other.config

    /**
     * A null config adds 0.
     */
    override fun hashCode(): Int = super.hashCode() * 31 + (config?.hashCode() ?: 0)
}
