/*
 * Stores the optional account deletion URL; null when the key is absent.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Settings(@SerialName("account_delete_url") val accountDeleteUrl: String? = null)
