package se.synenia.media.reader.account.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.User
import se.synenia.prenlyapi.api.SessionTokenStore
import unnamed.UserManagerProvider

/** Provides the user manager of the app's own (Prenly) account backend. */
class PrenlyUserManagerProvider : UserManagerProvider, KoinComponent {

    /** Drops the session token and tells the app that no user is signed in. */
    override fun logoutLocally() {
        SessionTokenStore.current.token = null
        get<Repository>().notifyUserInfoChanged(User(), false)
    }
}
