/*
 * Tests when the app asks for a rating. The prompt needs four read issues among the latest ones of
 * a title, more than 60 days since the last prompt, and consent. Before each test, every cached
 * issue is marked unread, the configuration is fetched, and the start page is moved back to
 * STARTED so its own check cannot run. Tests then store five issues of a title, mark some as read
 * and either resume the start page or call the rule directly. Issue flags and rating storage are
 * shared app-wide, so each step depends on the ones before it.
 */
package se.synenia.media.reader.apprating

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import io.reactivex.rxjava3.core.Observable
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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
import se.synenia.media.reader.consentmanagement.ConsentManagementModule
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.consentmanagement.ConsentManagementReport
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.stopApp
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo

@RunWith(RobolectricTestRunner::class)
class PrenlyAppRatingManagerTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            BackendStandInProcess.use()
        }

        /**
         * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
         */
        private const val DAY = 24L * 3600 * 1000
    }

    private val compose = createAndroidComposeRule<StartPageActivity>()

    /** The app stops after the activity is closed: closing it still reaches Koin. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun after() = stopApp()
    }).around(compose)

    @Before
    fun setUp() {
        // Issue read flags live in a process-wide cache: each test starts with none read. Pausing the
        // start page ends its own check, so only the steps below decide.
        IssueInfoCache.all().forEach { IssueInfoCache.getWriter(it.identifier).setRead(false).commit() }
        ConfigurationRepositoryFactory.repo.fetchConfiguration(false).blockingGet()
        // Moving the resumed activity back to STARTED pauses it, which per the comment above ends
        // its own check.
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
    }

    /**
     * Resolved from Koin on every access rather than held in a field.
     */
    private val storage get() = GlobalContext.get().get<AppRatingStorage>()
    private val manager get() = GlobalContext.get().get<AppRatingManager>()

    /** Five issues of [titleId] known on the device, as the issue lists store them. */
    private fun knowIssues(titleId: Int) =
        IssueInfoCache.putIssues((1..5).map { IssueInfo(titleId = titleId, id = "$titleId-$it", publicationDate = LocalDate(2024, 1, it)) })

    /** Marks issues as the reader does when one is opened. */
    private fun read(titleId: Int, vararg numbers: Int) =
        numbers.forEach { IssueInfoCache.getWriter(IssueIdentifier(titleId, "$titleId-$it")).setRead(true).commit() }

    /**
     * Blocks for the first value the rule emits.
     */
    private fun shouldShow() = manager.shouldShowAppRatingDialog().blockingFirst()

    @Test
    fun reviewIsAskedForWhenTheStartPageResumesAfterFourIssuesWereRead() {
        knowIssues(7)
        // 0 means no prompt has been recorded yet.
        assertEquals("nothing read yet: no prompt", 0L, storage.lastTimeRateAppShowed())

        read(7, 1, 2, 3, 4)
        // Resuming the start page runs its rating check with four of the five issues read.
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        // The prompt time is kept even though, with no Play Store, the review flow answers "no review".
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); storage.lastTimeRateAppShowed() > 0 }
        // Showing the prompt stores the current time, so the 60-day wait starts again and the rule
        // answers false.
        assertFalse("the 60 days start again", shouldShow())
    }

    @Test
    fun ruleNeedsFourReadLatestIssuesSixtyDaysAndConsent() {
        knowIssues(8)
        // Clears any prompt time recorded earlier, so only the read count decides the first
        // checks.
        storage.clear()
        read(8, 1, 2, 3)
        assertFalse("three read issues are too few", shouldShow())
        read(8, 4)
        assertTrue("all conditions met", shouldShow())

        // With the last prompt 59 days ago the rule refuses; at 61 days it allows. The limit
        // therefore lies between the two.
        storage.setLastTimeRateAppShowed(System.currentTimeMillis() - 59 * DAY)
        assertFalse("too soon after the last prompt", shouldShow())
        storage.setLastTimeRateAppShowed(System.currentTimeMillis() - 61 * DAY)
        assertTrue(shouldShow())

        // Installs a consent module that refuses every purpose. Even with all other conditions
        // met, the rule must then answer false.
        ConsentManagementModuleHolder.init(NoConsentModule)
        assertFalse("no consent for recurring rating requests", shouldShow())
    }

    /** A CMP module in which the user has given no consent. */
    private object NoConsentModule : ConsentManagementModule {
        /**
         * Accepts any configuration and reports no consent for any feature or purpose. Its status
         * stream emits INITIALIZED once, and its dialogs do nothing.
         */
        override fun <C : Cmp> matchesConfiguration(config: C?) = true
        override fun shouldDisplayConsentIntroDialog() = false
        override fun debugConsentFor(feature: Cmp.Feature, purposes: List<Cmp.Purpose>) = Pair(false, "no consent")
        override fun hasConsentFor(feature: Cmp.Feature, purposes: List<Cmp.Purpose>) = false
        override fun getConsentReport() = ConsentManagementReport("test", null, null, null, null)
        override fun displayCmpIntroDialog(activity: FragmentActivity) {}
        override fun displayCmpSettingsDialog(activity: FragmentActivity) {}
        override fun subscribeForCmpStatusChanges(): Observable<ConsentManagementModule.CmpModuleStatus> =
            Observable.just(ConsentManagementModule.CmpModuleStatus.INITIALIZED)
    }
}
