package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Stored when the configuration names no login module the app knows. */
@Serializable
@SerialName("none")
data class NoAuthModule(
    override val enabled: Boolean = false,
    @SerialName("show_login") override val showLogin: Boolean = false,
    override val required: Boolean = false,
) : Auth {
    override val module: String?
        get() = null
}
