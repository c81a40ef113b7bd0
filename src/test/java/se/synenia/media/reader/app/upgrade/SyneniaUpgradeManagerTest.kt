/*
 * Launches the start page through a Compose rule and checks that a flexible upgrade request clears
 * a stored "upgrade available" flag when no Play Store answers, as under Robolectric. The rule
 * chain closes the activity before stopApp runs. The state is set up in Koin's storage first, so
 * the test can see that the version code it checked is kept while the availability is cleared.
 */
package se.synenia.media.reader.app.upgrade

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.BackendStandInProcess
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.stopApp

@RunWith(RobolectricTestRunner::class)
class SyneniaUpgradeManagerTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            BackendStandInProcess.use()
        }
    }

    private val compose = createAndroidComposeRule<StartPageActivity>()

    /** The app stops after the activity is closed: closing it still reaches Koin. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun after() = stopApp()
    }).around(compose)

    @Test
    fun startPageAsksThePlayStoreAndWithoutOneNoUpgradeIsOffered() {
        val storage = GlobalContext.get().get<AppUpgradeStateStorage>()
        storage.update { copy(isUpgradeAvailable = true, checkedVersionCode = 7) }
        // The manager is taken from the activity's scope, so it is the same instance the start
        // page uses.
        val manager = compose.activity.scope.get<AppUpgradeManager>()
        manager.requestFlexibleUpgrade()
        // The main looper is idled on every poll so the posted result can update the state. The
        // poll gives up after 10 seconds.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); !manager.state.value.isUpgradeAvailable }
        assertEquals(AppUpgradeState(isUpgradeAvailable = false, checkedVersionCode = 7), storage.stateFlow.value)
    }
}
