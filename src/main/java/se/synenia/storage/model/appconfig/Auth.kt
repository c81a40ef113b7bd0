/*
 * Declares a sealed, serializable auth configuration whose concrete subtype, when decoded
 * polymorphically, is chosen by the JSON "module" field; AuthModule lists the known module id
 * strings.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("module")
sealed interface Auth {
    val enabled: Boolean
    val module: String?
    val required: Boolean
    val showLogin: Boolean

    enum class AuthModule(val id: String) {
        USER_PASS("in-app-user-pass"),
        OAUTH2_AUTHORIZATION_CODE("oauth2-authorization-code"),
        EXPRESSEN("expressen"),
        SPID("spid")
    }
}
