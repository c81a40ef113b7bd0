package se.synenia.prenly.domain.model

/** A user together with whether they are logged in. */
data class UserWithLoginStatus(val user: User, val isLoggedIn: Boolean)
