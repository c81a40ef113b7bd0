package se.synenia.media.reader.usermanager

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx3.asFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.prenly.domain.configuration.model.ForceLoginConfiguration
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.User
import se.synenia.prenlyapi.api.SessionTokenStore

/** The signed-in state of the user, as far as the app's flows need it. */
object UserManager : KoinComponent {

    /**
     * One forced login request: the app requires sign-in ([forceLoginConfiguration] is enabled)
     * and tells whether the user is signed in. Once shown, a request is marked handled.
     */
    class ForceLoginInfo(
        val forceLoginConfiguration: ForceLoginConfiguration,
        val isLoggedIn: Boolean,
    ) {
        @Volatile
        private var handled = false

        fun shouldDisplayForceLogin(): Boolean =
            !handled && !isLoggedIn && forceLoginConfiguration is ForceLoginConfiguration.Enabled

        fun markAsHandled() {
            handled = true
        }
    }

    /**
     * Emits whenever the force-login configuration or the signed-in state changes. Built on each
     * read, from the running app's repository.
     */
    val shouldShowForceLoginFlow: Flow<ForceLoginInfo>
        get() {
            val configurations = ConfigurationRepositoryFactory.repo.allConfigurationEditions
                .map { it.configuration.json.forceLoginConfiguration }
                .distinctUntilChanged()
            val loggedIn = get<Repository>().observeUserInfo()
                .map { it.isLoggedIn }
                .distinctUntilChanged()
            return Observable.combineLatest(configurations, loggedIn) { configuration, isLoggedIn ->
                ForceLoginInfo(configuration, isLoggedIn)
            }.asFlow().distinctUntilChanged { old, new ->
                old.forceLoginConfiguration == new.forceLoginConfiguration && old.isLoggedIn == new.isLoggedIn
            }
        }

    /**
     * Makes the signed-in state known. With a kept session token the backend is asked for the
     * session's user; without one no user is signed in. When the backend cannot be asked, a token
     * that is still kept (a rejected session drops it) counts as signed in.
     */
    fun refreshLoginState(): Completable = Completable.fromAction {
        val repository = get<Repository>()
        if (SessionTokenStore.current.token == null) {
            repository.notifyUserInfoChanged(User(), false)
        } else if (!repository.blockingRequestUserInfo().indicatesSuccess()) {
            repository.notifyUserInfoChanged(User(), SessionTokenStore.current.token != null)
        }
    }.subscribeOn(Schedulers.io())
}
