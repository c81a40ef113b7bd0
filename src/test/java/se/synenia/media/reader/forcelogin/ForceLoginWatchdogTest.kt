package se.synenia.media.reader.forcelogin

import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.StandInVariant
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.stopApp
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.prenlyapi.api.SessionTokenStore

/**
 * The watchdog opens the force login screen over the resumed start page, and only when login is
 * required and no user is signed in; signing in closes it.
 */
@RunWith(RobolectricTestRunner::class)
class ForceLoginWatchdogTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            StandInVariant.use { it.add("auth", auth(required = false)) }
        }

        private fun auth(required: Boolean) = StandInVariant.fragment("spid-auth").apply { addProperty("required", required) }
    }

    @get:Rule
    val compose = createAndroidComposeRule<StartPageActivity>()

    @After
    fun tearDown() {
        compose.activityRule.scenario.close() // the screen's view models end while Koin still runs
        stopApp()
    }

    /** Keeps a session or none and makes the signed-in state known, as the launch flow and a login do. */
    private fun signedIn(loggedIn: Boolean) {
        SessionTokenStore.current.token = if (loggedIn) "stand-in-session-token" else null
        UserManager.refreshLoginState().blockingAwait()
    }

    /** Has the app refetch a configuration with [required] login; gives the force login screen's intent if it was opened. */
    private fun forceLoginOpened(required: Boolean, loggedIn: Boolean): Intent? {
        signedIn(loggedIn)
        StandInVariant.configure { it.add("auth", auth(required)) }
        ConfigurationRepositoryFactory.repo.fetchConfiguration(true).blockingGet()
        idle()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        return generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == ForceLoginActivity::class.java.name }
    }

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @Test
    fun opensForceLoginOnlyWhenLoginIsRequiredAndNoUserIsSignedIn() {
        assertNull(forceLoginOpened(required = false, loggedIn = false))
        assertNull(forceLoginOpened(required = true, loggedIn = true))
        val intent = forceLoginOpened(required = true, loggedIn = false)
        assertNotNull(intent)

        // Once the user is signed in, the screen closes, back to the start page.
        val forceLogin = Robolectric.buildActivity(ForceLoginActivity::class.java, intent!!).setup().get()
        idle()
        assertFalse(forceLogin.isFinishing)
        signedIn(true)
        idle()
        assertTrue(forceLogin.isFinishing)
    }
}
