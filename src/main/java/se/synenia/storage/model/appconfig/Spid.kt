/*
 * Stores a login module under the "spid" type name: enabled, show-login and required flags, all
 * false by default, and an optional config.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("spid")
data class Spid(
    override val enabled: Boolean = false,
    @SerialName("show_login") override val showLogin: Boolean = false,
    override val required: Boolean = false,
    val config: Config? = null,
) : Auth {
    /**
     * module comes from Auth.AuthModule.SPID and has no backing field, so it is not stored.
     */
    override val module: String?
        get() = Auth.AuthModule.SPID.id

    /**
     * Once a config is present, the environment and both OAuth2 client ids are required.
     */
    @Serializable
    data class Config(
        @SerialName("api_environment") val apiEnvironment: String,
        val oauth2: Oauth2,
    )

    @Serializable
    data class Oauth2(
        @SerialName("public_client_id") val publicClientId: String,
        @SerialName("server_client_id") val serverClientId: String,
    )
}
