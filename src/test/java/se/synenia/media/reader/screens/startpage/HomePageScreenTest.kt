/*
 * Drives StartPageActivity under Robolectric, on a fixed phone-sized screen, against the backend
 * that BackendStandInProcess starts, and checks each home page part and the action it triggers.
 * Every wait goes through waitFor, which runs the tasks queued on the main looper before each
 * check; callbacks posted from background threads would otherwise never run. screenTexts gathers
 * text from classic views and from Compose semantics, so a part is found however it is drawn. An
 * action's outcome is read from the next started activity's intent, from PlayerStateHolder's queue
 * or from files on disk.
 */
package se.synenia.media.reader.screens.startpage

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import coil.imageLoader
import coil.memory.MemoryCache
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import se.synenia.media.reader.BackendStandInProcess
import se.synenia.media.reader.ObleraAccountActivity
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.ArticleReaderActivity
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.audio.PlayerStateHolder
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeActivity
import se.synenia.media.reader.stopApp
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.media.reader.utils.StorageUtils
import se.synenia.prenly.domain.model.IssueIdentifier

/** The home page as the launcher shows it, from the backend stand-in's start page, and each component's action run from it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomePageScreenTest {
    /**
     * The position of each entry in PARTS is the scroll index that showPart passes to the list, so
     * the entries must follow the order of the parts in the layout the backend serves.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Runs once, before any test of this class.
            BackendStandInProcess.use()
        }

        /** The start page's parts in order, each with a text it shows (from the stand-in's data where it has any). */
        private val PARTS = listOf(
            "3 articles", "Harbour bridge reopens after repairs", "2 articles", "All issues (small)", "All issues (medium)",
            "All issues (large)", "Read more about this reader", "Stand-in web item", "[Stand-in banner]", "Episode 2: Winter roads", "Latest",
        )
    }

    val compose = createAndroidComposeRule<StartPageActivity>()

    /** Koin is stopped after the activity is closed, which still uses it. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun after() = stopApp()
    }).around(compose)

    /**
     * Polls for up to 15 seconds, and each poll first runs what is queued on the main looper; if
     * the condition stays false, waitUntil fails the test with a timeout.
     */
    private fun waitFor(condition: () -> Boolean) =
        compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /** Texts on screen, from views and from compose semantics; content descriptions in brackets. */
    private fun screenTexts(): List<String> {
        val out = mutableListOf<String>()
        // Walks the unmerged semantics tree depth first, so it also collects texts that a merged
        // parent node would hide.
        fun semantics(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            // Brackets set content descriptions apart from visible text; for example, showPart(1,
            // "[Add to queue]") waits for a queue button's description.
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "[$it]" }
            node.children.forEach(::semantics)
        }
        fun views(view: View) {
            // Views that are not visible are skipped together with their whole subtree.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView) out += view.text.toString()
            // Composables are not child views, so a Compose host is entered through its semantics
            // owner instead.
            if (view is ViewRootForTest) semantics(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
        }
        // Only the activity's window is searched; dialogs live in windows of their own and are not
        // seen here.
        views(compose.activity.window.decorView)
        return out
    }

    /** Scrolls the home page to its part [index] and waits until [text] shows. */
    private fun showPart(index: Int, text: String = PARTS[index]) {
        // A node with a scroll-to-index action exists only once the list has been composed, so
        // scrolling waits for it.
        waitFor { compose.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty() }
        // The first such node is taken as the home page list; index is the part's position, for
        // example 6 for the text-link part.
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(index)
        // The check uses contains, so a shorter text such as "Read more" also matches a longer
        // body text.
        waitFor { screenTexts().any { it.contains(text) } }
    }

    private fun startedActivity(): Intent? {
        var intent: Intent? = null
        // nextStartedActivity removes the intent from the shadow's list, so each call yields the
        // next start. The check is polled because the start may come from a posted callback.
        waitFor { intent = shadowOf(compose.activity.application).nextStartedActivity; intent != null }
        return intent
    }

    @Test
    fun homePageShowsEveryPartOfTheStandInsStartPage() {
        // Visits the indices in order, so the test times out on the first part that does not
        // render its text.
        PARTS.indices.forEach { showPart(it) }
    }

    @Test
    fun tappedArticleOpensInTheReader() {
        showPart(1, "Harbour bridge reopens after repairs")
        compose.onNodeWithText("Harbour bridge reopens after repairs").performClick()
        assertEquals(ArticleReaderActivity::class.java.name, startedActivity()?.component?.className)
        // After the tap, SyneniaReaderApplication.currentIssue must hold article 1001 with the
        // tapped headline.
        assertEquals("Harbour bridge reopens after repairs", SyneniaReaderApplication.currentIssue?.getArticle(1001)?.headline)
    }

    @Test
    fun articleAudioIsQueuedAndPlayAllQueuesEveryArticle() {
        showPart(1, "[Add to queue]")
        compose.onAllNodesWithContentDescription("Add to queue").onFirst().performClick()
        // Article 1001 of issue "101" must end up in the audio queue; this is polled rather than
        // asserted right away.
        waitFor { PlayerStateHolder.isArticleInAudioQueue(1001, "101") }

        compose.onNodeWithText("Play all").performClick()
        // blockingFirst reads the current player state. The queue must reach exactly three
        // entries; if it stays below three or goes past, the wait times out.
        waitFor { PlayerStateHolder.playerState.blockingFirst().queue.size == 3 }
    }

    @Test
    fun latestIssueIsDownloadedAndDeletedFromItsHeader() {
        showPart(0)
        // This is the file whose presence marks issue "101" as stored on disk.
        val issueFile = File(StorageUtils.getIssueDirectory(IssueIdentifier(1, "101")), StorageUtils.ISSUE_FILE)
        fun button(id: Int): View? = compose.activity.findViewById(id)
        // The header buttons are classic Views found by id. isShown is true only if the view and
        // all its ancestors are visible.
        waitFor { button(R.id.download_issue_button)?.isShown == true }

        button(R.id.download_issue_button)!!.performClick()
        // Both must hold: the file has been written and the header has switched to its remove
        // button.
        waitFor { issueFile.isFile && button(R.id.issue_remove_download)?.isShown == true }

        button(R.id.issue_remove_download)!!.performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true } // buttons get listeners once it shows
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The deletion is finished once the file is gone and the download button shows again.
        waitFor { !issueFile.exists() && button(R.id.download_issue_button)?.isShown == true }
    }

    @Test
    fun textLinkGoesToTheBrowser() {
        showPart(6, "Read more")
        val body = compose.onNodeWithText("Read more", substring = true)
        val layout = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills the list with the node's text layout, which gives the
        // positions of single characters.
        body.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layout)
        // Taps the centre of the character at offset 2 of the body text; the link must cover that
        // spot for the browser to open.
        body.performTouchInput { click(layout.single().getBoundingBox(2).center) }
        val intent = startedActivity()
        assertEquals(Intent.ACTION_VIEW, intent?.action)
        // The link target is the backend's base URL plus the web-content path.
        assertEquals(BackendStandInProcess.baseUrl + "web-content/item-1.html", intent?.dataString)
    }

    @Test
    fun bannerFollowsItsTarget() {
        showPart(8)
        compose.onAllNodesWithContentDescription("Stand-in banner").onFirst().performClick()
        // The banner's target resolves to the same web-content URL as the text link in part 6.
        assertEquals(BackendStandInProcess.baseUrl + "web-content/item-1.html", startedActivity()?.dataString)
    }

    @Test
    fun podcastEpisodeIsQueued() {
        showPart(9, "[Add to queue]")
        compose.onAllNodesWithContentDescription("Add to queue").onFirst().performClick()
        // Any entry will do here, because this test queues nothing else first.
        waitFor { PlayerStateHolder.playerState.blockingFirst().queue.isNotEmpty() }
    }

    @Test
    fun podcastEpisodeThatCannotBeFetchedOffersARetry() {
        // Builds the episode screen's intent for an episode id the backend does not have, and
        // starts that activity separately from the rule's activity.
        val intent = PodcastEpisodeActivity.podcastEpisodeIntent(compose.activity, "stand-in-talks", "Stand-in talks", null, "no-such-episode", "Missing")
        // use closes the scenario, and so destroys the activity, even when the wait times out.
        ActivityScenario.launch<PodcastEpisodeActivity>(intent).use {
            waitFor { compose.onAllNodesWithText("Check your connection and try again").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun topBarShowsTheStartPagesLogo() {
        // Coil keys the memory cache by the data its mappers give (the url), not by the model.
        val logo = MemoryCache.Key("${BackendStandInProcess.baseUrl}media/cover.png?logo")
        // A non-null cache entry under this key shows that the logo image was loaded; no pixels
        // are compared.
        waitFor { compose.activity.imageLoader.memoryCache?.get(logo) != null }
    }

    @Test
    fun latestIssueReadButtonOpensTheIssue() {
        showPart(0)
        val read = compose.activity.findViewById<View>(R.id.read_button)!!
        // Fills x and y with the button's position in window coordinates.
        val at = IntArray(2).also(read::getLocationInWindow)
        // Sends a raw down/up pair at the button's centre through the decor view, so the tap takes
        // the real touch path instead of calling performClick.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            compose.activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + read.width / 2f, at[1] + read.height / 2f, 0))
        }
        assertEquals(ArticleReaderActivity::class.java.name, startedActivity()?.component?.className)
    }

    @Test
    fun loginFromTheHomePageOpensTheAccountActivity() {
        showPart(0)
        // Builds an authority from Koin's AuthorityFactory for the repository's auth module; the
        // !! fails the test if no authority is returned.
        val authority = GlobalContext.get().get<AuthorityFactory>().createAuthority(RepositoryFactory.obtainRepo().getAuthModule())!!
        authority.login()
        // Login starts the account activity for a result, so it shows in
        // nextStartedActivityForResult rather than nextStartedActivity.
        assertEquals(ObleraAccountActivity::class.java.name, shadowOf(compose.activity).nextStartedActivityForResult?.intent?.component?.className)
    }
}
