/*
 * Stored Auth settings, decoded when the serial name is "in-app-user-pass"; each flag is false
 * when absent, and module always reports the USER_PASS id.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("in-app-user-pass")
data class UserPass(
    override val enabled: Boolean = false,
    @SerialName("show_login") override val showLogin: Boolean = false,
    override val required: Boolean = false,
) : Auth {
    override val module: String?
        get() = Auth.AuthModule.USER_PASS.id
}
