/*
 * Starts the app against a backend configured with the app's own CMP and the spid-auth login,
 * picks up the intent the app sends for ForceLoginActivity, and builds that activity from it.
 * Through the compose rule the test finds the screen's description, presses the privacy settings
 * entry and waits for the settings dialog fragment, then presses the info entry and waits for the
 * explanation text. The activity scenario is closed before the app stops.
 */
package se.synenia.media.reader.forcelogin

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.R
import se.synenia.media.reader.StandInVariant
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpSettingsDialog
import se.synenia.media.reader.stopApp

/** The force login screen the app opens for a required login: its description, privacy settings and explanation. */
@RunWith(RobolectricTestRunner::class)
class ForceLoginScreenTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // The CMP and auth fragments are set on the backend once for the class, before the
            // start page launches.
            StandInVariant.use {
                it.add("cmp", StandInVariant.fragment("prenly-cmp"))
                it.add("auth", StandInVariant.fragment("spid-auth"))
            }
        }
    }

    @get:Rule
    val compose = createAndroidComposeRule<StartPageActivity>()

    @After
    fun tearDown() {
        compose.activityRule.scenario.close() // the screen's view models end while Koin still runs
        stopApp()
    }

    @Test
    fun showsDescriptionOpensConsentSettingsAndExplains() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        var intent: Intent? = null
        compose.waitUntil(10_000) {
            // Posted main-looper work has to be run here, or the app's start of the force login
            // screen would not be reached while waiting.
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes each intent it returns, so intents for other activities
            // started on the way are dropped.
            intent = app.nextStartedActivity?.takeIf { it.component?.className == ForceLoginActivity::class.java.name }
            intent != null
        }
        // setup takes the activity through create, start and resume, so its compose content is on
        // screen for the lookups below.
        val forceLogin = Robolectric.buildActivity(ForceLoginActivity::class.java, intent).setup().get()

        compose.onNodeWithText(forceLogin.getString(R.string.force_login_description)).assertExists()
        compose.onNodeWithText(forceLogin.getString(R.string.force_login_privacy_settings)).performClick()
        // Side effects come through the view model's flow.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            // The settings dialog counts as opened once its fragment is found under its tag.
            forceLogin.supportFragmentManager.findFragmentByTag(PrenlyCmpSettingsDialog.TAG) != null
        }
        compose.onNodeWithText(forceLogin.getString(R.string.force_login_info)).performClick()
        // The explanation counts as shown once at least one node carries its text.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(forceLogin.getString(R.string.force_login_explanation)).fetchSemanticsNodes().isNotEmpty() }
    }
}
