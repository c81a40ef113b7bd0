package se.synenia.prenly.domain.model

/** The signed-in user as the backend describes them. */
data class User(
    val id: String? = null,
    val name: String? = null,
    val email: String? = null,
    val subscriptions: List<String> = emptyList(),
)
