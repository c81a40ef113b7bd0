/*
 * Loads a small carousel part, with the download button switched on, into the
 * ComponentsManagerViewModel built by Koin, draws it through RenderStartPagePart, and drives its
 * CarouselComponentPresenter directly. After each step the test reads the item for issue "101"
 * from the presenter's uiStateFlow. A download must turn the item to Downloaded and leave the
 * issue and its articles where StorageUtils reads them. A second click followed by
 * deleteItemConfirmed must remove the issue file and turn the item back to DownloadAvailable.
 */
package se.synenia.media.reader.widget.startpage

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import se.synenia.media.reader.screens.startpage.ComponentsManagerViewModel
import se.synenia.media.reader.screens.startpage.RenderStartPagePart
import se.synenia.media.reader.stopApp
import se.synenia.media.reader.utils.StorageUtils
import se.synenia.media.reader.widget.startpage.CarouselComponentModel.Data.CarouselItem.DownloadStatus
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselSmall

/**
 * A carousel with download buttons (the stand-in's start page has none) as the home page draws it,
 * through the Koin-built ComponentsManagerViewModel, with issues from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CarouselComponentPresenterTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandInProcess.use()
        }
    }

    /**
     * This getter returns the current application context on each access.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * This rule is not annotated on its own; it runs only through rules, inside the
     * ExternalResource.
     */
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // Runs before the compose rule starts its host activity, because the outer rule wraps it.
        override fun before() {
            // The host activity of createComposeRule is not in the app's manifest.
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @After
    fun tearDown() = stopApp()

    // Runs what the network threads posted to the main looper before each check.
    private fun waitFor(condition: () -> Boolean) =
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    @Test
    fun carouselDownloadsAnIssueForReadingOfflineAndDeletesIt() {
        // The map holds the part's raw params, keyed as in the start page configuration.
        val part = StartPagePartCarouselSmall(mapOf("titles" to listOf(1), "number_of_days" to 30, "show_issue_download_button" to true))
        val viewModel = GlobalContext.get().get<ComponentsManagerViewModel>()
        // Parts are loaded before drawing, so presenterFor can return the presenter made for this
        // part.
        viewModel.loadParts(listOf(part))
        compose.setContent { LazyColumn { items(listOf(part)) { RenderStartPagePart(it, viewModel, "checksum") {} } } }
        // The cast fails the test if the part got a presenter of another type.
        val presenter = viewModel.presenterFor(part) as CarouselComponentPresenter
        // Re-reads the current state on every call; it returns null while the state is not Data or
        // the item is not listed yet.
        fun item() = (presenter.uiStateFlow.value as? CarouselComponentModel.Data)?.carouselItems?.firstOrNull { it.uid == "101" }
        val identifier = IssueIdentifier(1, "101")
        waitFor { item() != null }
        // Before any download, the issue must offer one.
        assertEquals(DownloadStatus.DownloadAvailable, item()!!.downloadStatus)

        presenter.downloadItemClicked(item()!!)
        // The download is finished once the state reports Downloaded.
        waitFor { item()?.downloadStatus == DownloadStatus.Downloaded }
        // Stored where the reader reads downloaded issues.
        assertEquals("101", StorageUtils.loadIssueFromDisk(identifier)?.id)
        // The articles must have been saved alongside the issue.
        assertTrue(StorageUtils.getArticlesFromDisk(identifier).isNotEmpty())

        presenter.downloadItemClicked(item()!!) // asks before deleting
        // Confirms the delete that the click above asked for.
        presenter.deleteItemConfirmed()
        waitFor { item()?.downloadStatus == DownloadStatus.DownloadAvailable }
        // The issue file must be gone from the same directory it was saved in.
        assertFalse(File(StorageUtils.getIssueDirectory(identifier), StorageUtils.ISSUE_FILE).exists())
    }
}
