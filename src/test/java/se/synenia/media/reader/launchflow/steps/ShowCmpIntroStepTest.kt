package se.synenia.media.reader.launchflow.steps

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.StandInVariant
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpIntroDialog
import se.synenia.media.reader.forcelogin.ForceLoginActivity
import se.synenia.media.reader.stopApp

/**
 * Starting with a configuration that has the app's own CMP and requires login shows the CMP's intro
 * over the start page (ShowCmpIntroStep), then opens force login (ForceLoginStep makes the
 * signed-in state known to the watchdog).
 */
@RunWith(RobolectricTestRunner::class)
class ShowCmpIntroStepTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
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
    fun startShowsTheOwnCmpIntroThenForceLogin() {
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle() // work posted from other threads
            compose.activity.supportFragmentManager.findFragmentByTag(PrenlyCmpIntroDialog.TAG)?.isAdded == true
        }
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); app.nextStartedActivity?.component?.className == ForceLoginActivity::class.java.name }
    }
}
