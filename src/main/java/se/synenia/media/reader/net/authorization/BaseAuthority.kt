package se.synenia.media.reader.net.authorization

import android.content.Intent
import se.synenia.prenly.domain.model.Auth

/**
 * A way of signing the user in and out. Subclasses start the flow in [loginInternal] and
 * [logoutInternal] and report its outcome through the success and failure methods.
 */
abstract class BaseAuthority(val settings: Auth?) {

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

    protected fun logoutSuccess() {
        listener?.onLogoutResult(true)
    }

    protected fun logoutFailure() {
        listener?.onLogoutResult(false)
    }
}
