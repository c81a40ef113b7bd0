package se.synenia.prenly.domain.model

/** Push options from the app configuration; by default new users are not shown the topics. */
data class PushNotification(val showTopicsToNewUsers: Boolean = false)
