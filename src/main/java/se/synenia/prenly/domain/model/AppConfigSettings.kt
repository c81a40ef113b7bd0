package se.synenia.prenly.domain.model

/** Settings-screen options from the app configuration. */
data class AppConfigSettings(val accountDeleteUrl: String? = null)
