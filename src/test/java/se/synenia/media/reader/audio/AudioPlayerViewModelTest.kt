package se.synenia.media.reader.audio

import android.net.Uri
import android.os.Looper
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import se.synenia.media.reader.BackendStandInProcess
import se.synenia.media.reader.audio.AudioPlayerView.AudioPlayerModel.ImageData
import se.synenia.media.reader.audio.AudioPlayerView.AudioPlayerModel.PlayerState
import se.synenia.media.reader.stopApp
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.media.reader.utils.UiOneTimeEvent
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import unnamed.UrlAudioItem

@RunWith(RobolectricTestRunner::class)
class AudioPlayerViewModelTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            BackendStandInProcess.use()
        }
    }

    private val silence get() = BackendStandInProcess.baseUrl + "media/silence.wav"
    private lateinit var viewModel: AudioPlayerViewModel
    private val events = mutableListOf<AudioPlayerViewModel.AudioPlayerSideEffect>()

    @Before
    fun setUp() {
        // Tells the media player shadow that this source lasts 2000 ms and prepares without delay.
        // The 15-second skips are limited by this length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(silence), ShadowMediaPlayer.MediaInfo(2_000, 0))
        // PlayerStateHolder is shared by all tests, so its player and queue are reset before each
        // new view model starts observing.
        PlayerStateHolder.close()
        PlayerStateHolder.clearQueue()
        viewModel = AudioPlayerViewModel()
        viewModel.startObservingAudioState()
        // getContentIfNotHandled yields each event's content once, so each side effect is added to
        // the list only once.
        viewModel.observeUiEvents().observeForever { event: UiOneTimeEvent<AudioPlayerViewModel.AudioPlayerSideEffect> ->
            event.getContentIfNotHandled()?.let { events += it }
        }
    }

    @After
    fun tearDown() {
        PlayerStateHolder.close()
        stopApp()
    }

    /**
     * Throws if the view model has not published a state yet.
     */
    private val state get() = viewModel.uiState.value!!

    /**
     * Idles the main looper, then tests the condition. It sleeps 20 ms between rounds so work on
     * other threads can progress, and after 10 seconds it fails with the current state in the
     * message.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; state: ${viewModel.uiState.value}" }
            Thread.sleep(20)
        }
    }

    private fun issue(issueId: String): Issue {
        val repo = RepositoryFactory.obtainRepo()
        val issue = repo.requestIssue(IssueIdentifier(1, issueId), false).getOrNull()!!
        issue.putArticles(repo.requestArticleWithDocument(issueId, issue.articleInfos.map { it.id }, false).getOrNull())
        return issue
    }

    @Test
    fun queuedArticlesPlaySkipRemoveAndRestore() {
        val issue = issue("101")
        // An article item is identified by title, issue and article, which gives "1/101/1001"
        // below.
        PlayerStateHolder.addItemToQueue(issue, 1001, "First", null)
        PlayerStateHolder.addItemToQueue(UrlAudioItem("episode-1", Uri.parse(silence), "Second", "Talks", null))
        waitUntil("queue shown") { state.queueItems.size == 2 }
        // Before anything plays, the state is Idle(true).
        assertEquals(PlayerState.Idle(true), state.playerState)

        viewModel.controlButtonClicked()
        waitUntil("first item playing") { state.playerState == PlayerState.Playing("1/101/1001") }
        assertEquals("First", state.title)
        // The article's cover image is served beside the clip, so its URL is the clip's URL with
        // cover.png in place of silence.wav.
        assertEquals(silence.replace("silence.wav", "cover.png"), (state.imageData as ImageData.PrenlyImage).thumbnail.info?.url)
        assertTrue(state.canSkipNext)
        // Starting playback emits the event that resets the mini player.
        assertTrue(AudioPlayerViewModel.ResetMiniPlayerStateEvent in events)

        viewModel.onSkipToNextClicked()
        waitUntil("second item playing") { state.playerState == PlayerState.Playing("episode-1") }
        assertTrue(state.canSkipPrevious)

        // Removes the first item, the article, while the URL item keeps playing.
        viewModel.queueItemRemoved(state.queueItems.first().queueItemId)
        waitUntil("queue of one") { state.queueItems.size == 1 }

        // A new run reads the queue back through the Gson adapters.
        val restored = SharedPreferenceAudioQueueStorage(ApplicationProvider.getApplicationContext())
        // A new storage instance reads the persisted queue. It must equal the holder's queue and
        // point at the remaining item as current.
        assertEquals(PlayerStateHolder.playerState.blockingFirst().queue, restored.loadQueue())
        assertEquals(state.queueItems.single().queueItemId, restored.loadCurrentQueueItemId())
    }

    @Test
    fun pauseSeekSkipAndResume() {
        PlayerStateHolder.startOrResume(UrlAudioItem("episode-1", Uri.parse(silence), "Episode", "Talks", null))
        waitUntil("playing") { state.playerState == PlayerState.Playing("episode-1") }
        viewModel.controlButtonClicked()
        waitUntil("paused") { state.playerState == PlayerState.Paused("episode-1") }

        // Positions are in whole seconds: 1 s into the 2 s clip leaves "00:01".
        viewModel.userChangedPosition(1)
        waitUntil("seeked") { state.position == 1 && state.duration == 2 }
        assertEquals("00:01", state.timeRemaining)
        // 15 s forward stops at the end of the 2 s clip, 15 s back at its start.
        viewModel.skipForwardClicked()
        // Skipping forward stops at 2, the clip's end, with "00:00" remaining.
        waitUntil("at the end") { state.position == 2 && state.timeRemaining == "00:00" }
        viewModel.skipBackClicked()
        waitUntil("at the start") { state.position == 0 }

        viewModel.controlButtonClicked()
        waitUntil("playing again") { state.playerState == PlayerState.Playing("episode-1") }
        // Played to its end with nothing queued after it: the player stops, back at the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // After the end the state is Idle(true) with the position back at 0.
        waitUntil("stopped") { state.playerState == PlayerState.Idle(true) && state.position == 0 }
    }

    @Test
    fun failingUrlGivesErrorEvent() {
        // Article 1002 has no audio URL: the URL lookup fails.
        PlayerStateHolder.startOrResume(issue("101"), 1002, "No audio", null)
        // The error state carries the failing item's id.
        waitUntil("article error") { state.playerState == PlayerState.Error("1/101/1002") }
        // A URL the player cannot open.
        val item = UrlAudioItem("missing", Uri.parse(BackendStandInProcess.baseUrl + "media/missing.wav"), "Missing", "Nowhere", null)
        PlayerStateHolder.startOrResume(item)
        waitUntil("error") { state.playerState == PlayerState.Error("missing") }
        // Each of the two failures emits exactly one error event.
        assertEquals(2, events.count { it == AudioPlayerViewModel.ErrorPlayingAudio })
    }
}
