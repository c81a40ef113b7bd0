/*
 * Stores whether context tokens are on, off by default, and an optional API URL.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextToken(
    val enabled: Boolean = false,
    @SerialName("api_url") val apiUrl: String? = null,
)
