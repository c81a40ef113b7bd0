package se.synenia.media.reader

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.app.ReaderApplication

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandInProcess.use()
        }
    }

    @get:Rule
    val compose = createAndroidComposeRule<StartPageActivity>()

    @After
    fun tearDown() = stopApp()

    @Test
    fun applicationStartsKoinAndLauncherResumes() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is ReaderApplication)
        assertNotNull(GlobalContext.getOrNull())
        // Lets pending composition and main-thread work finish before the lifecycle state is read.
        compose.waitForIdle()
        assertEquals(Lifecycle.State.RESUMED, compose.activityRule.scenario.state)
    }
}
