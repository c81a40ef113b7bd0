package se.synenia.media.reader.account.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.prenly.domain.account.service.UserDataProvider
import se.synenia.prenly.domain.model.Repository

/** Tells whether the user is signed in with the app's own (Prenly) account backend. */
class PrenlyUserDataProvider : UserDataProvider, KoinComponent {

    @Volatile
    private var loggedIn = false

    init {
        // Follows the repository's user info, which is replayed to new subscribers.
        get<Repository>().observeUserInfo().subscribe({ loggedIn = it.isLoggedIn }, { loggedIn = false })
    }

    override val isLoggedIn: Boolean get() = loggedIn
}
