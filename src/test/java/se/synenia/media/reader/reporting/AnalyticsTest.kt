package se.synenia.media.reader.reporting

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.oblera.pulse.tracker.environment.PulseHostSetting
import io.reactivex.rxjava3.core.Observable
import java.net.URL
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import se.synenia.media.reader.BackendStandInProcess
import se.synenia.media.reader.activity.ArticleReaderActivity
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.consentmanagement.NoCmpModule
import se.synenia.media.reader.consentmanagement.PrenlyConsentStorage
import se.synenia.media.reader.stopApp
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.FeatureByPurpose
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp
import se.synenia.prenly.domain.model.IssueIdentifier
import unnamed.CmpUpdater

/**
 * Analytics as Koin builds it at start, once the launcher has loaded the stand-in's configuration
 * (one Prenlytics module, collector {{BASE}}prenlytics, batch size 1, no CMP).
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    companion object {
        private lateinit var base: String

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            base = BackendStandInProcess.use()
            System.setProperty(PulseHostSetting.BASE_URL_PROPERTY, base.replace("127.0.0.1", "localhost"))
        }
    }

    @get:Rule
    val compose = createAndroidComposeRule<StartPageActivity>()

    @After
    fun tearDown() {
        compose.activityRule.scenario.close()
        stopApp()
    }

    private fun prenlyticsBodies(): String = URL(base + "_received?path=prenlytics").readText()

    private fun sendMarked(name: String): String =
        "https://stand-in.example/$name-${System.nanoTime()}".also {
            GlobalContext.get().get<Analytics>().sendBannerClick("banner", it)
        }

    /** Prenlytics completes events on the main looper, which waitUntil itself does not run. */
    private fun awaitReceived(marker: String) =
        compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); marker in prenlyticsBodies() }

    @Test
    fun articleOpenedInTheReaderIsSentToTheCollector() {
        // Issue 101 from the stand-in, made the current issue as opening it does, then its reader.
        val repo = RepositoryFactory.obtainRepo()
        val issue = repo.requestIssue(IssueIdentifier(1, "101"), false).getOrNull()!!
        issue.putArticles(repo.requestArticleWithDocument("101", issue.articleInfos.map { it.id }, false).getOrNull())
        SyneniaReaderApplication.setCurrentIssue(issue, issue)
        val intent = ArticleReaderActivity.buildActivityIntent(
            ApplicationProvider.getApplicationContext(), issue.identifier, issue.identifier, 1001, null, true)
        ActivityScenario.launch<ArticleReaderActivity>(intent).use {
            compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); "article-1001" in prenlyticsBodies() }
        }
        assertTrue("\\\"event\\\":\\\"article_open\\\"" in prenlyticsBodies())
    }

    @Test
    fun eventWithoutConsentIsDroppedUntilConsentIsGiven() {
        // Analytics runs (no longer holds events) once one sent under the stand-in's no-CMP
        // configuration has arrived.
        awaitReceived(sendMarked("before-cmp"))
        // The configuration's CMP becomes the app's own one, which maps Prenlytics to the
        // analytical purpose; nobody has consented to it yet.
        val texts = PrenlyCmp.Config.PrenlyCmpTexts(
            PrenlyCmp.Config.PrenlyCmpTextComponent("Consent", ""),
            PrenlyCmp.Config.PrenlyCmpTextComponent("Settings", ""),
            emptyList()
        )
        val cmp = PrenlyCmp(
            FeatureByPurpose(mapOf(Cmp.Purpose.ANALYTICAL to listOf(Cmp.Feature.PRENLYTICS_ANALYTICS))),
            "stand-in-cmp-1",
            PrenlyCmp.Config(texts, 86_400, 0)
        )
        loadKoinModules(module {
            single<CmpUpdater> {
                object : CmpUpdater {
                    override val cmp: Cmp = cmp
                    override val cmpUpdates: Observable<Cmp> = Observable.just(cmp)
                }
            }
        })
        ConsentManagementModuleHolder.init(NoCmpModule)
        assertFalse(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.PRENLYTICS_ANALYTICS))
        val unconsented = sendMarked("unconsented")

        // Consent given as the CMP's settings dialog stores it; later events go out.
        PrenlyConsentStorage.instance(ApplicationProvider.getApplicationContext())
            .saveConsents(mapOf(Cmp.Purpose.ANALYTICAL to true), cmp.versionHash)
        assertTrue(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.PRENLYTICS_ANALYTICS))
        val consented = sendMarked("consented")
        awaitReceived(consented)
        assertFalse(unconsented in prenlyticsBodies())
    }
}
