package se.synenia.media.reader.activity

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import se.synenia.media.reader.BackendStandInProcess
import se.synenia.media.reader.R
import se.synenia.media.reader.base.service.MediaButtonAnnouncer
import se.synenia.media.reader.dialog.readersettings.storage.ReaderSettingsStorage
import se.synenia.media.reader.screens.articlereader.ReaderPageFragment
import se.synenia.media.reader.stopApp
import se.synenia.media.reader.titlemanager.TitleManagerImpl
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.media.reader.widget.ArticleListView
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import unnamed.AppConfigStore
import unnamed.TtsManager

/**
 * Runs everything queued on the main looper. Page changes, clicks and key events post their work
 * there, so tests call this before asserting on the result.
 */
private fun idle() = shadowOf(Looper.getMainLooper()).idle()

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real fonts, as in the start command: each reader font is its own typeface
class ArticleReaderActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            BackendStandInProcess.use()
        }
    }

    // Compose's coroutines run on the test thread. By default they run on the thread that resumes
    // them, so a state that the settings dialog sets in the background could recompose there.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    // JUnit runs this after each test, including one that fails, so no app state is carried into
    // the next test.
    @After
    fun tearDown() = stopApp()

    /** Issue [issueId] with its articles, fetched through the app's repository from the stand-in, made the app's current issue. */
    private fun openIssue(issueId: String = "101"): Issue {
        // The false argument is passed unchanged. getOrNull()!! turns a failed fetch into an
        // immediate NullPointerException here rather than a confusing failure later.
        val repo = RepositoryFactory.obtainRepo()
        val issue = repo.requestIssue(IssueIdentifier(1, issueId), false).getOrNull()!!
        // The articles are requested by the ids listed in the issue's article infos and attached
        // to the issue before it becomes current, so the reader's pager has documents to render.
        issue.putArticles(repo.requestArticleWithDocument(issueId, issue.articleInfos.map { it.id }, false).getOrNull())
        // The same issue is passed for both arguments.
        SyneniaReaderApplication.setCurrentIssue(issue, issue)
        return issue
    }

    private fun launchReader(articleId: Int, issueId: String = "101"): ActivityScenario<ArticleReaderActivity> {
        val issue = openIssue(issueId)
        // The issue identifier goes in twice, matching the two issue arguments given to
        // setCurrentIssue above. The article id picks the page to open first.
        val intent = ArticleReaderActivity.buildActivityIntent(
            ApplicationProvider.getApplicationContext(), issue.identifier, issue.identifier, articleId, null, true)
        // Waits for Compose to go idle so the first page is in place before the test looks at it.
        return ActivityScenario.launch<ArticleReaderActivity>(intent).also { compose.waitForIdle() }
    }

    /** The web view of the page shown and the HTML last loaded into it. */
    private fun shownPage(activity: ArticleReaderActivity): Pair<WebView, String> {
        val pager = activity.findViewById<ViewPager2>(R.id.article_view_pager)!!
        // The pager's adapter hands out the fragment for a position. That fragment's root view is
        // the WebView being checked.
        val adapter = pager.adapter as se.synenia.media.reader.adapter.ReaderPagerAdapter
        val webView = adapter.getFragment(pager.currentItem)!!.requireView() as WebView
        // The shadow keeps the arguments of the last loadDataWithBaseURL call, so the HTML can be
        // read without rendering it.
        return webView to shadowOf(webView).lastLoadDataWithBaseURL.data
    }

    @Test
    fun opensArticleAndTurnsPage() {
        // Article 1002 is the middle page of issue 101: one swipe forward must reach 1003.
        launchReader(1002).use { scenario ->
            scenario.onActivity { activity ->
                val pager = activity.findViewById<ViewPager2>(R.id.article_view_pager)!!
                assertEquals(1002, activity.currentArticleId)
                assertTrue(shownPage(activity).second.contains("A late goal decided the final."))
                // The section label reflects the open article's section.
                assertEquals("NEWS", activity.findViewById<TextView>(R.id.section_name_label)!!.text.toString())

                // Setting currentItem one higher acts as a swipe forward. The article id and the
                // HTML only change once the posted work runs in idle().
                pager.currentItem = pager.currentItem + 1
                idle()
                assertEquals(1003, activity.currentArticleId)
                assertTrue(shownPage(activity).second.contains("Evenings and Sundays are now open."))
            }
        }
    }

    @Test
    fun articleListJumpsAndRelatedArticleOpensOverPageUntilBack() {
        // Opens 1002, jumps through the article list, then opens a related article over the page
        // and closes it with back.
        launchReader(1002).use { scenario ->
            scenario.onActivity { activity ->
                val list = activity.findViewById<ArticleListView>(R.id.article_list)!!
                activity.findViewById<View>(R.id.article_list_open_button)!!.performClick()
                assertTrue(list.isOpen)
                val listView = list.getChildAt(0) as android.widget.ListView
                // ListView positions count any header rows. Position 2 must land on article 1003,
                // and choosing an item must also close the list.
                shadowOf(listView).performItemClick(2)
                idle()
                assertFalse(list.isOpen)
                assertEquals(1003, activity.currentArticleId)

                // Jumps without animation so the page is settled after one idle.
                activity.findViewById<ViewPager2>(R.id.article_view_pager)!!.setCurrentItem(2, false)
                idle()
                // Simulates tapping a reader-article link in the page. It must open that article
                // in the related-article container rather than move the pager.
                tap(shownPage(activity).first, "reader-article:1001")
                idle()
                val overlay = activity.supportFragmentManager.findFragmentById(R.id.related_article_container)!!
                assertEquals(1001, (overlay as ReaderPageFragment).articleId)
                assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.related_article_container)!!.visibility)
                // While the overlay is shown, the dot indicator is hidden.
                assertEquals(View.GONE, activity.findViewById<View>(R.id.dot_indicator)!!.visibility)

                // The first back press must only remove the overlay. The activity must not finish,
                // and the page under the overlay (1002) must stay current.
                activity.onBackPressedDispatcher.onBackPressed()
                idle()
                assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.related_article_container))
                assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.dot_indicator)!!.visibility)
                assertFalse(activity.isFinishing)
                assertEquals(1002, activity.currentArticleId)
            }
        }
    }

    @Test
    fun textSizeAndFontChangedInDialogAreStoredAndApplied() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Pins the order of the font names. The stored fontIndex 1 checked at the end must
        // therefore mean "Sueca Sans", the second entry.
        assertEquals(listOf("Sueca Serif", "Sueca Sans", "Ester Blenda"),
            app.resources.getStringArray(se.synenia.media.reader.app.R.array.font_article_display_names).toList())
        launchReader(1001).use { scenario ->
            scenario.onActivity { assertTrue(shownPage(it).second.contains("font-size:100%")) }
            scenario.onActivity { it.findViewById<View>(R.id.font_settings)!!.performClick() }
            // The settings dialog is Compose content that appears asynchronously. Polling for up
            // to 5000 ms for its button avoids acting before it exists.
            compose.waitUntil(5_000) {
                compose.onAllNodesWithContentDescription("Increase text size").fetchSemanticsNodes().isNotEmpty()
            }
            // One press of the increase button moves the size from 100 to 110, as the stored value
            // and the page's CSS both show.
            compose.onNodeWithContentDescription("Increase text size").performClick()
            // The font option may lie outside the dialog's visible area, so it is scrolled into
            // view first.
            compose.onNodeWithText("Sueca Sans").performScrollTo().performClick()
            // The dialog's actions are processed off the main thread; the open page follows the stored settings.
            var html = ""
            compose.waitUntil(5_000) {
                // Each poll reads the HTML again on the activity, because the page is reloaded
                // once the stored settings change.
                scenario.onActivity { html = shownPage(it).second }
                html.contains("url('font/font_sueca_sans.ttf')")
            }
            assertTrue(html, html.contains("font-size:110%"))
            // Reads the settings back from Koin's storage, so the test checks both what was stored
            // and what was rendered.
            val storage = KoinJavaComponent.get<ReaderSettingsStorage>(ReaderSettingsStorage::class.java)
            assertEquals(110, storage.textSize)
            assertEquals(1, storage.fontIndex)
        }
    }

    @Test
    fun shareAsksStandInForArticleLinkAndOffersIt() {
        // As the launch flow stores it from the app configuration and the title list.
        AppConfigStore(ApplicationProvider.getApplicationContext()).isSharingEnabled = true
        // Blocks until the title list has loaded, as it would have during the app's start.
        TitleManagerImpl.getInstance().loadTitles().blockingFirst()
        launchReader(1002).use { scenario ->
            scenario.onActivity { activity ->
                idle()
                val share = activity.findViewById<View>(R.id.share_button)!!
                // With sharing enabled and titles loaded, the share button must be visible.
                assertEquals(View.VISIBLE, share.visibility)
                share.performClick()
                // The cast fails with ClassCastException if the latest dialog is not the progress
                // dialog shown while the link is fetched.
                val progress = ShadowDialog.getLatestDialog() as android.app.ProgressDialog
                assertTrue(progress.isShowing)
                assertEquals("Getting the link to share…", shadowOf(progress).message.toString())
            }
            var chooser: android.content.Intent? = null
            compose.waitUntil(5_000) {
                // nextStartedActivity removes the intent it returns, so the loop stops at the
                // first started activity, which is the chooser.
                scenario.onActivity { chooser = shadowOf(it).nextStartedActivity }
                chooser != null
            }
            val sent = chooser!!.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
            assertEquals(BackendStandInProcess.baseUrl + "share/article/1002", sent.getStringExtra(android.content.Intent.EXTRA_TEXT))
            // Once the link has arrived, the progress dialog must be dismissed.
            scenario.onActivity { assertFalse(ShadowDialog.getLatestDialog().isShowing) }
            val received = java.net.URL(BackendStandInProcess.baseUrl + "_received?path=rpc").readText()
            // The pattern allows up to 8 characters of quoting or punctuation between article_id
            // and 1002, so the check works whatever the request's exact encoding.
            assertTrue(received, Regex("Share\\.article.*article_id.{0,8}1002").containsMatchIn(received))
        }
    }

    private fun tap(webView: WebView, url: String) {
        // Builds a request that looks like a user gesture in the main frame, so the page's link
        // handling treats it as a tap on a link.
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Calls the WebViewClient that the page installed. Its return value is ignored; tests
        // check only what the tap caused.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)
    }

    @Test
    fun slideshowOfThreeImagesCountsTwoOfThreeAfterOneSwipe() {
        // The tap's started intent is captured and launched by hand afterwards, because
        // Robolectric records startActivity calls but does not start the activity.
        val slideshowIntent = launchReader(1001).use { scenario ->
            var started: android.content.Intent? = null
            scenario.onActivity { activity ->
                val (webView, html) = shownPage(activity)
                // Article 1001 contains a figure with a caption, so a media link is there to tap.
                assertTrue(html, html.contains("<figcaption>Cars cross the new deck.</figcaption>"))
                tap(webView, "reader-media:0")
                started = shadowOf(activity).nextStartedActivity
            }
            // Fails here if tapping the media link started nothing.
            started!!
        }
        assertEquals(SlideshowActivity::class.java.name, slideshowIntent.component!!.className)
        ActivityScenario.launch<SlideshowActivity>(slideshowIntent).use { scenario ->
            scenario.onActivity { activity ->
                val pager = activity.findViewById<ViewPager>(R.id.view_pager)!!
                val counter = activity.findViewById<TextView>(R.id.page_number)!!
                // The counter shows the page number before the total: 3 images give "1 of 3".
                assertEquals("1 of 3", counter.text.toString())

                pager.beginFakeDrag()
                // Dragging left by 80% of the pager's width is far enough for endFakeDrag to
                // settle on the next page, so the counter reads "2 of 3".
                pager.fakeDragBy(-pager.width * 0.8f)
                pager.endFakeDrag()
                idle()
                assertEquals("2 of 3", counter.text.toString())

                // Tapping the image hides the close button and the captions; tapping again shows them.
                val page = activity.supportFragmentManager.fragments.first { it.isResumed && it.userVisibleHint }
                val content = (page.requireView() as android.view.ViewGroup).getChildAt(0)
                content.performClick()
                // Advances the main looper's clock by one second so delayed hiding of the controls
                // has finished before the check.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
                assertEquals(View.GONE, activity.findViewById<View>(R.id.close_button)!!.visibility)
                content.performClick()
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
                assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.close_button)!!.visibility)
            }
        }

        // Recreated from saved state in a new process, where startActivity never ran, the slideshow closes.
        SlideshowActivity::class.java.getDeclaredField("sParams").apply { isAccessible = true }.set(null, null)
        // A non-null Bundle makes create() behave as a recreation from saved state. With the
        // static parameters cleared to mimic a new process, the activity must finish at once.
        assertTrue(Robolectric.buildActivity(SlideshowActivity::class.java, slideshowIntent).create(Bundle()).get().isFinishing)
    }

    @Test
    fun articleWithNoImagesShowsItsTextAndNoSlideshowLink() {
        // Article 1003 has no images.
        launchReader(1003).use { scenario ->
            scenario.onActivity { activity ->
                val (webView, html) = shownPage(activity)
                assertTrue(html.contains("Evenings and Sundays are now open."))
                assertFalse(html, html.contains("<figure"))
                // Exactly one h1 element must be rendered.
                assertEquals(1, Regex("<h1").findAll(html).count())
                // Even a media link tapped on an image-free page must start nothing.
                tap(webView, "reader-media:0")
                assertEquals(null, shadowOf(activity).nextStartedActivity)
            }
        }
    }

    /** The device's speech engine reports that it has started (Robolectric's engine never does by itself). */
    private fun engineStarts(tts: TextToSpeech) = shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)

    @Test
    fun ttsTurnsOnWhenEngineStartsThenPlaysPausesOnMediaButtonGoesOnAndChangesSpeed() {
        // TTS must be enabled in settings before launch for the reader to set up speech.
        KoinJavaComponent.get<ReaderSettingsStorage>(ReaderSettingsStorage::class.java).ttsEnabled = true
        KoinJavaComponent.get<TtsManager>(TtsManager::class.java)
        // Getting TtsManager from Koin creates its engine, so the last engine created at this
        // point belongs to the manager. The reader's engine is the last one created after launch.
        val managerEngine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        launchReader(1001).use { scenario ->
            scenario.onActivity { activity ->
                val navigationBar = activity.findViewById<View>(R.id.navigation_bar)!!
                val play = activity.findViewById<View>(R.id.play_button)!!
                val pause = activity.findViewById<View>(R.id.pause_button)!!
                // The navigation bar stays hidden until both engines report a successful start.
                assertEquals(View.GONE, navigationBar.visibility)
                val readerEngine = ShadowTextToSpeech.getLastTextToSpeechInstance()
                engineStarts(managerEngine)
                engineStarts(readerEngine)
                idle()
                assertEquals(View.VISIBLE, navigationBar.visibility)

                play.performClick()
                assertEquals(View.VISIBLE, pause.visibility)
                // Play must show pause and speak the headline of article 1001 first.
                assertEquals("Harbour bridge reopens after repairs", shadowOf(readerEngine).lastSpokenText)

                // A headset play/pause key stops reading.
                val key = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
                // onKeyUp returns true when the activity handles the play/pause key. Handling it
                // must stop the engine and show play again.
                assertTrue(activity.onKeyUp(key.keyCode, key))
                assertEquals(View.VISIBLE, play.visibility)
                assertTrue(shadowOf(readerEngine).isStopped)
                // An announced media-button press starts it again; each article read to its end
                // moves the reader on to the next one, up to the last.
                MediaButtonAnnouncer.announceEvent()
                idle()
                assertEquals(View.VISIBLE, pause.visibility)
                // After idling, reading has run through the remaining articles up to 1003, and
                // 1003's headline is in the list of spoken texts.
                assertEquals(1003, activity.currentArticleId)
                assertTrue(shadowOf(readerEngine).spokenTextList.contains("Local team wins the winter cup"))
                activity.findViewById<View>(R.id.rewind_button)!!.performClick()
                idle()
                // Rewind moves back one article, from 1003 to 1002.
                assertEquals(1002, activity.currentArticleId)

                val speed = activity.findViewById<TextView>(R.id.tts_speed_indicator)!!
                speed.performClick()
                // The speed indicator opens a popup window. The option is found by its exact text
                // "1.5x", and first() throws if no such option exists.
                val popup = shadowOf(activity.application).latestPopupWindow!!
                ((popup.contentView as ViewGroup).children.first { (it as? TextView)?.text == "1.5x" }).performClick()
                assertEquals("1.5x", speed.text.toString())
                // A delta of 0 requires the stored rate to be exactly 1.5.
                assertEquals(1.5f, Preferences.getSpeechRate(), 0f)
            }
        }
    }

    @Test
    fun articleWhoseDocumentHasItsOwnHeadlineReadsItOnce() {
        // Uses article 1021 of issue 103, whose document contains its own headline.
        KoinJavaComponent.get<ReaderSettingsStorage>(ReaderSettingsStorage::class.java).ttsEnabled = true
        KoinJavaComponent.get<TtsManager>(TtsManager::class.java)
        val managerEngine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        launchReader(1021, "103").use { scenario ->
            scenario.onActivity { activity ->
                val readerEngine = ShadowTextToSpeech.getLastTextToSpeechInstance()
                engineStarts(managerEngine)
                engineStarts(readerEngine)
                idle()
                activity.findViewById<View>(R.id.play_button)!!.performClick()
                idle()
                val spoken = shadowOf(readerEngine).spokenTextList
                // The headline must be spoken once, followed directly by the body text, not read a
                // second time from the document.
                assertEquals(listOf("Council approves the new budget", "Schools and roads get more money."), spoken.take(2))
            }
        }
    }
}
