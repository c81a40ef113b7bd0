/*
 * An activity with a plain white screen that runs a login or logout through the account SDK and
 * returns a result to the activity that started it. onCreate reads the config extra, sets up the
 * shared client holder and then observes AuthResultLiveData. When a signed-in user arrives, a
 * LOGIN request fetches a one-time code and exchanges it for a token on a background thread, while
 * a LOGOUT request signs the user out. Not-authed states either start the SDK login screen or
 * finish with a result. initialStateChecking separates the first emission from later ones.
 */
package se.synenia.media.reader

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.oblera.account.webflows.activities.AuthResultLiveData
import com.oblera.account.webflows.activities.NotAuthed
import com.oblera.account.webflows.user.User
import com.oblera.account.webflows.util.Either
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.prenly.domain.model.Spid
import unnamed.LoggerHolder

@Suppress("LongMethod")
class ObleraAccountActivity : AppCompatActivity() {

    /**
     * Codes carried in the REQUEST_TYPE extra; a missing extra reads as UNDEFINED, for which
     * neither a signed-in user nor NoLoggedInUser triggers anything.
     */
    enum class Request(val code: Int) {
        UNDEFINED(0),
        LOGIN(1),
        LOGOUT(2);
    }

    /**
     * Result code passed back on every failure path, including LoginFailed after the initial
     * check.
     */
    private var RESULT_CODE_FAILED = 0
    /**
     * Stays true until the first emission has been handled; while it is true, a cancel or a
     * failure restarts the login flow instead of finishing.
     */
    private var initialStateChecking = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View(this)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // White full-screen background view as content
        view.setBackgroundColor(Color.WHITE)
        setContentView(view)
        // If the config extra is missing or client setup fails, the activity finishes at once with
        // a failed result and never subscribes.
        val authSettings = intent.getParcelableExtra<Spid.Config>(EXTRA_SETTINGS)
        if (authSettings != null) {
            val success = ObleraAccountSDKClientHolder.obleraAccountClientHolder(applicationContext).initClientIfNeeded(authSettings)
            if (success) {
                subscribeForAccountLiveData()
            } else {
                finishWithFailedStatus()
            }
        } else {
            LoggerHolder.logger.warn()
            finishWithFailedStatus()
        }
    }

    private fun finishWithFailedStatus() {
        finishWithResult(RESULT_CODE_FAILED)
    }

    private fun finishWithResult(result: Int) {
        val intent = Intent()
        // Echoes the request type so the caller can tell which operation the result belongs to.
        intent.putExtra(REQUEST_TYPE, requestType())
        setResult(result, intent)
        finish()
    }

    private fun subscribeForAccountLiveData() {
        // Observing with this activity as owner means that emissions stop once it is destroyed.
        val liveData = AuthResultLiveData.get()
        liveData.observe(
            this,
            { either: Either<NotAuthed, User>? ->
                either?.let {
                    it.onSuccess { user: User ->
                        initialStateChecking = false
                        // With UNDEFINED, a signed-in user leaves the activity open.
                        when (requestType()) {
                            Request.LOGIN.code -> {
                                requestOneTimeCodeForUser(user)
                            }
                            Request.LOGOUT.code -> {
                                logout(user)
                            }
                        }
                    }.onFailure(::handleNotAuthedState)
                }
            }
        )
    }

    private fun logout(user: User) {
        // This does not finish the activity; for LOGOUT, finishing happens in handleNotAuthedState
        // on NoLoggedInUser.
        user.logout()
    }

    private fun requestOneTimeCodeForUser(user: User) {
        user.oneTimeCode(
            ObleraAccountSDKClientHolder.obleraAccountClientHolder(applicationContext).serverClientId()
        ) {
            // The code arrives through a callback, and the token exchange is a blocking repository
            // call, so it runs on a background thread.
            it.onSuccess { oneTimeCode ->
                Dispatch.async.bg(doAsync = {
                    sendOneTimeCodeToPrenly(oneTimeCode, user)
                })
            }.onFailure { result ->
                LoggerHolder.logger.warn("onFailure: $result")
                finishWithFailedStatus()
            }
        }
    }

    private fun sendOneTimeCodeToPrenly(oneTimeCode: String, user: User) {
        try {
            val response = RepositoryFactory.obtainRepo().getTokenByAuthorizationCode(oneTimeCode, null)
            // A rejected exchange and a thrown exception both sign the user out and then finish as
            // failed.
            if (response.indicatesSuccess()) {
                finishWithResult(RESULT_OK)
            } else {
                LoggerHolder.logger.error(response.error)
                logout(user)
                finishWithFailedStatus()
            }
        } catch (ex: Exception) {
            LoggerHolder.logger.error(ex)
            logout(user)
            finishWithFailedStatus()
        }
    }

    /**
     * Read from the launching intent on every call, with UNDEFINED as the default.
     */
    private fun requestType() = intent.getIntExtra(REQUEST_TYPE, Request.UNDEFINED.code)

    fun handleNotAuthedState(state: NotAuthed) {
        if (isFinishing) return // a result is already set (e.g. after a failed exchange signed the user out)
        when (state) {
            // With LOGIN, this opens the SDK login screen; with LOGOUT, it finishes with
            // RESULT_OK.
            NotAuthed.NoLoggedInUser -> if (isRunToLogin()) {
                startLoginFlow()
            } else if (isRunToLogout()) {
                finishWithResult(RESULT_OK)
            }
            NotAuthed.AuthInProgress -> {
                // Ignore NotAuthed.AuthInProgress state
            }
            NotAuthed.CancelledByUser -> {
                startLoginIfInitialStateCheckingOrFinishWithResult(RESULT_CANCELED)
            }
            is NotAuthed.LoginFailed -> {
                startLoginIfInitialStateCheckingOrFinishWithResult(RESULT_CODE_FAILED)
            }
        }
        // Cleared after every state, including AuthInProgress, so only the first emission counts
        // as the initial check.
        initialStateChecking = false
    }

    private fun isRunToLogin() = requestType() == Request.LOGIN.code

    private fun isRunToLogout() = requestType() == Request.LOGOUT.code

    private fun startLoginFlow() {
        startActivity(ObleraAccountSDKClientHolder.obleraAccountClientHolder(applicationContext).getStartIntent(this))
    }

    /**
     * For example, a first emission of CancelledByUser starts login, while a later CancelledByUser
     * finishes with RESULT_CANCELED.
     */
    private fun startLoginIfInitialStateCheckingOrFinishWithResult(result: Int) {
        if (initialStateChecking) {
            startActivity(ObleraAccountSDKClientHolder.obleraAccountClientHolder(applicationContext).getStartIntent(this))
        } else {
            finishWithResult(result)
        }
    }

    companion object {
        val REQUEST_TYPE = "request_type"
        val EXTRA_SETTINGS = "extra_settings"
    }
}
