package se.synenia.prenly.domain.model

/** The device's push registration: its token and the topics it subscribes to. */
data class PushRegistrationSettings(
    val token: String? = null,
    val topics: List<String> = emptyList(),
    val enabled: Boolean = true,
)
