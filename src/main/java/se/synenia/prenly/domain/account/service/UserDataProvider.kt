package se.synenia.prenly.domain.account.service

/** Tells other parts of the app about the signed-in user. */
interface UserDataProvider {
    val isLoggedIn: Boolean
}
