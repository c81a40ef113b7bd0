/*
 * Push notification switch in the app configuration.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Whether new users are shown the topic choice; false unless set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PushNotification(@JsonProperty("show_topics_to_new_users") val showTopicsToNewUsers: Boolean = false)
