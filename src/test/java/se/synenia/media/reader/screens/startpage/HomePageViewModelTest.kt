/*
 * Checks that the configured start page reaches HomePageViewModel when both view models come from
 * Koin. The test polls the home page's state, idling the main looper every 50 ms, until it becomes
 * Content or 15 seconds pass.
 */
package se.synenia.media.reader.screens.startpage

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.BackendStandInProcess
import se.synenia.media.reader.screens.startpage.model.HomePageState
import se.synenia.media.reader.stopApp

@RunWith(RobolectricTestRunner::class)
class HomePageViewModelTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandInProcess.use()
        }
    }

    @After
    fun tearDown() = stopApp()

    @Test
    fun launchFlowBringsTheStandInStartPageToTheHomePage() {
        val koin = GlobalContext.get()
        // The returned view model is fetched and dropped; only its creation matters to this test.
        koin.get<StartPageViewModel>()
        val homePage = koin.get<HomePageViewModel>()
        val deadline = System.currentTimeMillis() + 15_000
        while (homePage.state.value !is HomePageState.Content && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // This cast fails the test if the loop ended at the deadline rather than on Content.
        val content = homePage.state.value as HomePageState.Content
        assertEquals("stand-in-1", content.startPageChecksum)
        // The served layout has 11 parts.
        assertEquals(11, content.layout!!.parts.size)
    }
}
