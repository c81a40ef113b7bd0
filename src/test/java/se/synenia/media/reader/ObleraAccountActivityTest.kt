/*
 * Drives the account login flow in Robolectric. logIn starts ObleraAccountActivity with a login
 * request, opens the sign-in activity it started, types a code into that form, then resumes the
 * account activity and waits for its result. The test checks three outcomes: a wrong code leaves
 * no session token; a valid one stores a token and marks the user logged in; a logout result
 * handed to SpidAuthority clears both.
 */
package se.synenia.media.reader

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.oblera.account.webflows.activities.AuthorizationManagementActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.Spid
import se.synenia.prenlyapi.api.SessionTokenStore

/** Login through the account SDK stand-in's sign-in form and the backend stand-in's code exchange; logout. */
@RunWith(RobolectricTestRunner::class)
class ObleraAccountActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            BackendStandInProcess.use()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val spid = Spid(true, true, true, Spid.Config("PRE", Spid.Oauth2("stand-in-reader", "stand-in-server")))
    /**
     * Fetches the repository from Koin on each read and takes the first user info it emits, so
     * every check sees the current login state.
     */
    private val loggedIn get() = GlobalContext.get().get<Repository>().observeUserInfo().blockingFirst().isLoggedIn

    /**
     * Ends Koin and WorkManager so the next test's app start does not clash with this one.
     */
    @After
    fun tearDown() = stopApp()

    /** Runs a login request with [code] typed into the sign-in form; gives the account activity's result code. */
    private fun logIn(code: String): Int {
        val intent = Intent(app, ObleraAccountActivity::class.java)
            .putExtra(ObleraAccountActivity.REQUEST_TYPE, ObleraAccountActivity.Request.LOGIN.code)
            .putExtra(ObleraAccountActivity.EXTRA_SETTINGS, spid.config)
        val account = Robolectric.buildActivity(ObleraAccountActivity::class.java, intent).setup()
        val signIn = shadowOf(account.get()).nextStartedActivity
        // Takes the account activity out of the foreground while the sign-in form runs, then
        // restarts it so it can pick up the outcome.
        account.pause().stop()
        val form = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, signIn).setup().get()
        form.findViewById<EditText>(AuthorizationManagementActivity.CODE_FIELD_ID)!!.setText(code)
        form.findViewById<Button>(AuthorizationManagementActivity.SIGN_IN_BUTTON_ID)!!.performClick()
        account.restart().resume()
        // Up to 200 rounds of 25 ms each; idling the main looper runs work posted from other
        // threads, and the loop returns as soon as the activity is finishing.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (account.get().isFinishing) return shadowOf(account.get()).resultCode
            Thread.sleep(25)
        }
        error("the account activity did not finish")
    }

    @Test
    fun aValidCodeLogsInAnyOtherFailsAndLogoutEndsTheSession() {
        assertNotEquals(Activity.RESULT_OK, logIn("wrong-code"))
        assertNull(SessionTokenStore.current.token)

        assertEquals(Activity.RESULT_OK, logIn("valid-code"))
        assertTrue(SessionTokenStore.current.token != null)
        assertTrue(loggedIn)

        // Hands SpidAuthority a logout result shaped like the one the account activity returns,
        // with request code 0.
        SpidAuthority(spid).onResult(0, Activity.RESULT_OK, Intent().putExtra(ObleraAccountActivity.REQUEST_TYPE, ObleraAccountActivity.Request.LOGOUT.code))
        // Waits up to about 5 s for the logout to reach the repository; once logged out, the
        // remaining rounds return at once without sleeping.
        repeat(200) { if (!loggedIn) return@repeat; Thread.sleep(25) }
        assertFalse(loggedIn)
        assertNull(SessionTokenStore.current.token)
    }
}
