package se.synenia.media.reader.screens.startpage

import android.os.Looper
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.R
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

    @Test
    fun launchWithoutAnyConfigurationShowsTheUnreachableServerAndGoesToTheMissingConfigurationHandler() {
        val calls = AtomicInteger()
        // The app's handler restarts the process; this one only counts.
        loadKoinModules(module { single<MissingAppConfigHandler> { object : MissingAppConfigHandler { override fun handleMissingAppConfig() { calls.incrementAndGet() } } } })
        GlobalContext.get().get<StartPageViewModel>()
        val homePage = GlobalContext.get().get<HomePageViewModel>()
        val deadline = System.currentTimeMillis() + 15_000
        while ((calls.get() == 0 || homePage.state.value !is HomePageState.Error) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(1, calls.get())
        assertEquals(R.drawable.connect_problem, (homePage.state.value as HomePageState.Error).errorImageResource)
    }
}
