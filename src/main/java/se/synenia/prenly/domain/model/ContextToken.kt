package se.synenia.prenly.domain.model

/** Whether requests carry a context token, and where it is fetched from. */
data class ContextToken(val enabled: Boolean, val apiUrl: String?)
