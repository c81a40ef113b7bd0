/*
 * Runs the launch flow with a base URL where nothing listens and no stored configuration, then
 * checks both the home page's error state and whether MissingAppConfigHandler is called. Each test
 * first loads a Koin module that swaps that handler for one that only counts calls. waitUntil
 * polls the main looper every 50 ms up to a deadline. The first test starts from view models built
 * by Koin and expects exactly one handler call; the second builds StartPageActivity with a "crash"
 * extra and expects none.
 */
package se.synenia.media.reader.screens.startpage

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.screens.startpage.model.HomePageState
import se.synenia.media.reader.stopApp
import unnamed.ApiSettings
import unnamed.MissingAppConfigHandler

@RunWith(RobolectricTestRunner::class)
class StartPageViewModelTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun wrongBaseUrl() {
            // Nothing listens on port 9 of this host, and no configuration is stored yet.
            System.setProperty(ApiSettings.BASE_URL_PROPERTY, "http://127.0.0.1:9/")
        }
    }

    @After
    fun tearDown() = stopApp()

    /** Counts the calls of the missing-configuration handler; the app's own restarts the process. */
    private fun countHandledMissingConfigurations() = AtomicInteger().also { calls ->
        loadKoinModules(module { single<MissingAppConfigHandler> { object : MissingAppConfigHandler { override fun handleMissingAppConfig() { calls.incrementAndGet() } } } })
    }

    private fun waitUntil(millis: Long = 15_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        // Unlike Compose's waitUntil, this returns quietly at the deadline, leaving the assertions
        // that follow to report the failure.
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun launchWithoutAnyConfigurationShowsTheUnreachableServerAndGoesToTheMissingConfigurationHandler() {
        val calls = countHandledMissingConfigurations()
        GlobalContext.get().get<StartPageViewModel>()
        val homePage = GlobalContext.get().get<HomePageViewModel>()
        waitUntil { calls.get() > 0 && homePage.state.value is HomePageState.Error }
        // Checks for exactly one call, not merely at least one.
        assertEquals(1, calls.get())
        // The error state carries the connection-problem image resource.
        assertEquals(R.drawable.connect_problem, (homePage.state.value as HomePageState.Error).errorImageResource)
    }

    @Test
    fun relaunchedByTheHandlerAndStillWithoutConfigurationTheHomePageShowsItsErrorInstead() {
        val calls = countHandledMissingConfigurations()
        // Per the test's name, the "crash" extra marks this launch as the relaunch that follows
        // the handler.
        val intent = Intent(ApplicationProvider.getApplicationContext(), StartPageActivity::class.java).putExtra("crash", true)
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(StartPageActivity::class.java, intent).setup().get()
        // getViewModel returns the HomePageViewModel scoped to this activity.
        val homePage = activity.getViewModel<HomePageViewModel>()
        waitUntil { homePage.state.value is HomePageState.Error }
        waitUntil(2_000) { calls.get() > 0 } // what the launch flow's failure does next
        // The 2-second wait must have run out without a single handler call.
        assertEquals(0, calls.get())
    }
}
