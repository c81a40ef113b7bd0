package se.synenia.media.reader.net.authorization

import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.prenly.domain.model.Auth
import se.synenia.prenly.domain.model.Repository
import unnamed.ErrorLogger
import unnamed.UserManagerProvider

/**
 * A way of signing the user in and out. Subclasses start the flow in [loginInternal] and
 * [logoutInternal] and report its outcome through the success and failure methods.
 */
abstract class BaseAuthority(val settings: Auth?) : KoinComponent {

    /** Told the outcome of each login and logout. */
    interface Listener {
        fun onLoginResult(success: Boolean)
        fun onLogoutResult(success: Boolean)
    }

    var listener: Listener? = null

    fun login() = loginInternal()

    fun logout() = logoutInternal()

    abstract fun loginInternal()

    abstract fun logoutInternal()

    /** Handles the result of an activity this authority started. */
    abstract fun onResult(requestCode: Int, resultCode: Int, data: Intent?)

    abstract fun handleLoginCodeFromRedirect(code: String?, state: String?)

    protected fun loginSuccess() {
        listener?.onLoginResult(true)
    }

    protected fun loginFailure() {
        listener?.onLoginResult(false)
    }

    /** The user signed out with the authority, so the app's session ends too: on the backend, then here. */
    protected fun logoutSuccess() {
        val userManagerProvider = get<UserManagerProvider>()
        get<Repository>().logout().subscribe(
            { userManagerProvider.logoutLocally() },
            { error -> ErrorLogger.logError(error); userManagerProvider.logoutLocally() },
        )
        listener?.onLogoutResult(true)
    }

    protected fun logoutFailure() {
        listener?.onLogoutResult(false)
    }
}
