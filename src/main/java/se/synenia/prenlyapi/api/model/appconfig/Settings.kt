/*
 * App configuration for the settings page.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * accountDeleteUrl is null when the configuration gives no address for deleting an account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Settings(@JsonProperty("account_delete_url") val accountDeleteUrl: String? = null)
