/*
 * Runs the app under Robolectric against the backend process started once per class and checks
 * that audio queued on the home page plays in the reader's mini player. On the home page the
 * second clickable node inside the card holding the headline queues article 1001; then a reader is
 * opened on article 1002 of the same issue, and its mini player is expected to play 1001 and show
 * the headline. The compose rule opens the start page, and the outer rule in the chain stops the
 * app only after that rule has finished. The @After step closes PlayerStateHolder. Every wait goes
 * through waitFor, which idles compose and sleeps until a condition holds or 20 seconds pass.
 */
package se.synenia.media.reader.audio

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import se.synenia.media.reader.BackendStandInProcess
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.ArticleReaderActivity
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.stopApp
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.prenly.domain.model.IssueIdentifier
import unnamed.PlaybackStatus

/** An article's audio queued on the home page plays from the reader's mini player. */
@RunWith(RobolectricTestRunner::class)
class HomeQueueMiniPlayerTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // @BeforeClass runs before any per-test rule, so the backend is up before the start
            // page is launched.
            BackendStandInProcess.use()
        }
    }

    /**
     * This is not annotated as a rule on its own; it runs only through the chain below, so its
     * activity closes inside the resource that stops the app.
     */
    val compose = createAndroidComposeRule<StartPageActivity>()

    // The app stops after the compose rule has closed the home page.
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // ExternalResource.after runs once the inner compose rule and the test are done, including
        // when the test fails.
        override fun after() = stopApp()
    }).around(compose)

    @After
    fun tearDown() = PlayerStateHolder.close()

    /** Lets the main thread and the network work until [condition] holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline is checked before each poll, so a condition that already holds returns at
        // once, and a timeout fails with the name of the wait.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // waitForIdle lets compose and the main thread settle, and the 50 ms sleep gives
            // background work such as network calls time between checks.
            compose.waitForIdle()
            Thread.sleep(50)
        }
    }

    private val headline = "Harbour bridge reopens after repairs"

    /**
     * Collects the view and all its descendants depth first, each parent before its children, so
     * first { } below finds the earliest match in that order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun articleQueuedOnHomePagePlaysInMiniPlayer() {
        // Registers media info for that URL with a 2000 duration and a 0 preparation delay, so the
        // shadow MediaPlayer knows the file when it is set as a data source.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(BackendStandInProcess.baseUrl + "media/silence.wav"), ShadowMediaPlayer.MediaInfo(2_000, 0))
        // The article's buttons: play, then queue.
        val articleButtons = hasClickAction() and hasAnyAncestor(hasClickAction() and hasAnyDescendant(hasText(headline)))
        // The second argument asks for the unmerged tree, so each button is its own node instead
        // of being merged into the clickable card; at least two must be present before one is
        // picked.
        compose.waitUntil(20_000) { compose.onAllNodes(articleButtons, true).fetchSemanticsNodes().size >= 2 }
        // Index 1 is the queue button; the click is sent as a semantics action, not as a touch.
        compose.onAllNodes(articleButtons, true)[1].performSemanticsAction(SemanticsActions.OnClick)
        // The queue check uses article 1001 and issue "101", the article whose card holds the
        // headline.
        waitFor("article queued") { PlayerStateHolder.isArticleInAudioQueue(1001, "101") }

        val repo = RepositoryFactory.obtainRepo()
        // Issue 101 and its articles are loaded and set as the current issue before the reader
        // opens on it.
        val issue = repo.requestIssue(IssueIdentifier(1, "101"), false).getOrNull()!!
        issue.putArticles(repo.requestArticleWithDocument("101", issue.articleInfos.map { it.id }, false).getOrNull())
        SyneniaReaderApplication.setCurrentIssue(issue, issue)
        // The reader opens on article 1002, not on the queued 1001, so playing 1001 has to come
        // from the queue.
        val intent = ArticleReaderActivity.buildActivityIntent(
            ApplicationProvider.getApplicationContext(), issue.identifier, issue.identifier, 1002, null, true)
        ActivityScenario.launch<ArticleReaderActivity>(intent).use { scenario ->
            lateinit var player: AudioPlayerView
            // onActivity runs the block on the main thread and returns only after it has run, so
            // player is assigned before the wait below reads it.
            scenario.onActivity { player = it.findViewById(R.id.audio_player)!! }
            waitFor("mini player shown") { player.visibility == View.VISIBLE }
            // The mini player's first button is its play / pause control.
            compose.runOnUiThread { views(player).first { it is ImageButton }.performClick() }
            waitFor("playing") { PlayerStateHolder.playerState.blockingFirst().playbackState.state == PlaybackStatus.Playing }
            // The playing item's id joins the 1 and "101" of the issue identifier with the queued
            // article 1001.
            assertEquals("1/101/1001", PlayerStateHolder.playerState.blockingFirst().currentItem?.id)
            compose.runOnUiThread {
                // isShown is true only when the view and all of its ancestors are visible, so a
                // headline hidden in a collapsed part does not count.
                assertTrue(views(player).any { it is TextView && it.isShown && it.text == headline })
            }
        }
    }
}
