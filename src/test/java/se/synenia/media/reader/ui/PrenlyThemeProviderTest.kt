/*
 * Checks ThemeProvider's colours before and after a configuration fetch from the backend. Before
 * the fetch, themeConfig equals defaultThemeConfig, whose colours resolve from resources. After
 * the fetch, the test waits up to 10 seconds for the first value that differs from the defaults.
 * It then checks the configured colours and one colour left at its resource default, and checks
 * that buttonColors emits the same button section.
 */
package se.synenia.media.reader.ui

import android.app.Application
import androidx.compose.ui.graphics.Color
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.BackendStandInProcess
import se.synenia.media.reader.stopApp
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import unnamed.ThemeProvider
import unnamed.defaultThemeConfig

@RunWith(RobolectricTestRunner::class)
class PrenlyThemeProviderTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            BackendStandInProcess.use()
        }
    }

    @After
    fun tearDown() = stopApp()

    /**
     * This application context is what ColorSpec.resolve uses to look up colour resources.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun themeColorsComeFromTheConfigurationAndFallBackToTheColorResources() {
        val provider = GlobalContext.get().get<ThemeProvider>()
        // Before any configuration: the defaults, resolved from the colour resources at their pinned ids
        val defaults = provider.themeConfig.value
        // Value equality with the defaults shows that no configuration has been applied yet.
        assertEquals(defaultThemeConfig, defaults)
        assertEquals(Color(0xFFFFFFFF), defaults.self.navigationBarBackgroundColor.resolve(context))
        assertEquals(Color(0xFF18181B), defaults.self.navigationBarTextColor.resolve(context))
        assertEquals(Color(0xFF2563EB), defaults._button.backgroundColor.resolve(context))

        // blockingGet only waits for the fetch itself; the theme may update afterwards, hence the
        // wait on the next line.
        ConfigurationRepositoryFactory.repo.fetchConfiguration(false).blockingGet()
        // first suspends until a value that is not the default arrives, and withTimeout turns a
        // hang into a failure after 10 seconds.
        val theme = runBlocking { withTimeout(10_000) { provider.themeConfig.first { it != defaultThemeConfig } } }
        assertEquals(Color(0xFF1B4F72), theme.self.navigationBarBackgroundColor.resolve(context))
        // The selected tab item gets its colour from the configuration too.
        assertEquals(Color(0xFF1B4F72), theme._tab.tabbarSelectedItemColor.resolve(context))
        // Not configured: the resource default
        assertEquals(Color(0xFF71717A), theme._tab.tabbarNonselectedItemColor.resolve(context))
        assertEquals(Color(0xFFC0392B), theme._podcast.premiumStripBackgroundColor.resolve(context))
        // buttonColors must emit the same button section that themeConfig carries, once it differs
        // from the default.
        assertEquals(theme._button, runBlocking { withTimeout(10_000) { provider.buttonColors.first { it != defaultThemeConfig._button } } })
    }
}
