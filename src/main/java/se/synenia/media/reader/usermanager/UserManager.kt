package se.synenia.media.reader.usermanager

import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx3.asFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.prenly.domain.configuration.model.ForceLoginConfiguration
import se.synenia.prenly.domain.model.Repository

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

    /** Emits whenever the force-login configuration or the signed-in state changes. */
    val shouldShowForceLoginFlow: Flow<ForceLoginInfo> by lazy {
        val configurations = ConfigurationRepositoryFactory.repo.allConfigurationEditions
            .map { it.configuration.json.forceLoginConfiguration }
            .distinctUntilChanged()
        val loggedIn = get<Repository>().observeUserInfo()
            .map { it.isLoggedIn }
            .distinctUntilChanged()
        Observable.combineLatest(configurations, loggedIn) { configuration, isLoggedIn ->
            ForceLoginInfo(configuration, isLoggedIn)
        }.asFlow().distinctUntilChanged { old, new ->
            old.forceLoginConfiguration == new.forceLoginConfiguration && old.isLoggedIn == new.isLoggedIn
        }
    }
}
