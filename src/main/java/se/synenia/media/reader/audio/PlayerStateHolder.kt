package se.synenia.media.reader.audio

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicLong
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import se.synenia.prenly.domain.model.Issue
import unnamed.ArticleAudioDetailsProvider
import unnamed.AudioAnalyticsProvider
import unnamed.AudioItem
import unnamed.AudioQueueStorage
import unnamed.ExternalAudioDetailsProvider
import unnamed.LoggerHolder
import unnamed.PlaybackState
import unnamed.PlaybackStatus
import unnamed.PlayerState
import unnamed.PlayerStateUpdate
import unnamed.PrenlyAudioItem
import unnamed.QueueItem
import unnamed.QueueItems
import unnamed.UrlAudioItem

/**
 * The app's audio player: the queue (kept in memory and stored through [AudioQueueStorage]), the
 * current item and its playback, published as [PlayerState] snapshots. Call it from the main
 * thread.
 */
object PlayerStateHolder {
    /** Identifies one entry of the queue. */
    data class QueueItemId(val id: Long)

    /** An article to queue, with the issue it belongs to. */
    data class QueueItemData(
        val issue: Issue,
        val articleId: Int,
        val articleTitle: String?,
    )

    /** Where playback is in the current item, in milliseconds. */
    data class TimingDetails(val position: Long, val duration: Long) {
        val remaining: Long get() = (duration - position).coerceAtLeast(0L)
    }

    private const val TIMING_INTERVAL_MILLIS = 1_000L

    // Looked up on each use, so a restarted Koin (a new Application) is followed.
    private val koin: Koin? get() = GlobalContext.getOrNull()
    private val storage: AudioQueueStorage? get() = koin?.getOrNull<AudioQueueStorage>()
    private val analytics: AudioAnalyticsProvider? get() = koin?.getOrNull<AudioAnalyticsProvider>()
    private val externalAudioDetailsProvider: ExternalAudioDetailsProvider?
        get() = koin?.getOrNull<ExternalAudioDetailsProvider>()
    private val fallbackArticleAudioDetailsProvider by lazy { PrenlyArticleAudioDetailsProvider() }
    private val articleAudioDetailsProvider: ArticleAudioDetailsProvider
        get() = koin?.getOrNull<ArticleAudioDetailsProvider>() ?: fallbackArticleAudioDetailsProvider

    private val entryIdCounter = AtomicLong()

    /** Stays [QueueItems.EMPTY] until a queue is known; every change replaces the list. */
    private var queue: List<QueueItem> = QueueItems.EMPTY
    private var currentEntryId: Long? = null
    private var currentItem: AudioItem? = null
    private var status = PlaybackStatus.Closed

    /** Where the current item starts or resumes when it is played again. */
    private var resumePositionMillis = 0L

    /** Where the current run started, to report how long was played. */
    private var runStartPositionMillis = 0L

    private val playerStateSubject = BehaviorSubject.create<PlayerState>()
    private val playerStateUpdates = io.reactivex.subjects.BehaviorSubject.create<PlayerStateUpdate>()
    private val timingUpdates = io.reactivex.subjects.BehaviorSubject.create<TimingDetails>()

    private var sourceSubscription: Disposable? = null

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val timingTicker = object : Runnable {
        override fun run() {
            publishTiming()
            if (status == PlaybackStatus.Playing) handler.postDelayed(this, TIMING_INTERVAL_MILLIS)
        }
    }

    private val playback: AudioPlayback = AudioPlayback(object : AudioPlayback.Listener {
        override fun onPlaybackStarted() = onPlaybackRunning()

        override fun onPlaybackCompleted() {
            logStop()
            status = PlaybackStatus.Stopped
            val index = currentIndex()
            val next = if (index >= 0) queue.getOrNull(index + 1) else null
            if (next != null) {
                playEntry(next, 0L)
            } else {
                stopTimingTicker()
                playback.release()
                resumePositionMillis = 0L
                storage?.savePosition(0L)
                publishState()
                publishTiming()
            }
        }

        override fun onPlaybackError() {
            stopTimingTicker()
            status = PlaybackStatus.Error
            publishState()
        }
    })

    /** The player's state for RxJava 3 callers; replays the latest state to new subscribers. */
    val playerState: Observable<PlayerState>
        get() = playerStateSubject.hide()

    init {
        restoreQueue()
        publishState()
    }

    /** The player's state for RxJava 2 callers; replays the latest state to new subscribers. */
    @JvmName("getPlayerStateUpdates")
    fun getPlayerState(): io.reactivex.Observable<PlayerStateUpdate> = playerStateUpdates.hide()

    /** Position updates, every second while playing and after each seek or stop. */
    fun getPlayerTimingUpdates(): io.reactivex.Observable<TimingDetails> = timingUpdates.hide()

    /** Resumes the article when it is the current item, otherwise plays it from the start. */
    fun startOrResume(issue: Issue, articleId: Int, articleTitle: String?, secondarySubtitle: String?) {
        val item = articleAudioDetailsProvider.createAudioItem(issue, articleId, articleTitle, secondarySubtitle)
        if (item == currentItem) {
            resume()
        } else {
            playItem(item)
        }
    }

    /** Appends the article to the queue's end; an article already queued gets a second entry. */
    fun addItemToQueue(issue: Issue, articleId: Int, articleTitle: String, secondarySubtitle: String?) {
        val item = articleAudioDetailsProvider.createAudioItem(issue, articleId, articleTitle, secondarySubtitle)
        queue = queue + QueueItem(item, entryIdCounter.incrementAndGet())
        // A closed player opens again, idle, to show the queue.
        if (status == PlaybackStatus.Closed) status = PlaybackStatus.Stopped
        saveQueue()
        publishState()
    }

    /** Replaces the queue with [items] and plays the first one. */
    fun playItemsBatch(items: List<QueueItemData>) {
        if (items.isEmpty()) return
        val entries = items.map {
            QueueItem(
                articleAudioDetailsProvider.createAudioItem(it.issue, it.articleId, it.articleTitle, null),
                entryIdCounter.incrementAndGet()
            )
        }
        queue = entries
        playEntry(entries.first(), 0L)
    }

    /** Resumes [item] when it is the current item, otherwise plays it from the start (for audio that is no article, such as a podcast episode). */
    fun startOrResume(item: AudioItem) {
        if (item == currentItem) resume() else playItem(item)
    }

    /** Appends [item] to the queue's end (for audio that is no article, such as a podcast episode). */
    fun addItemToQueue(item: AudioItem) {
        queue = queue + QueueItem(item, entryIdCounter.incrementAndGet())
        if (status == PlaybackStatus.Closed) status = PlaybackStatus.Stopped
        saveQueue()
        publishState()
    }

    /** Removes every queue entry of the audio item with id [itemId]. */
    fun removeItemFromQueueByItemId(itemId: String) {
        queue = queue.filterNot { it.audioItem.id == itemId }
        saveQueue()
        publishState()
    }

    fun isArticleInAudioQueue(articleId: Long, issueId: String): Boolean =
        isArticleInTheQueue(queue, issueId, articleId)

    fun removeItemFromQueueByArticleId(articleId: Long, issueId: String) {
        queue = queue.filterNot { it.audioItem.isArticle(issueId, articleId) }
        saveQueue()
        publishState()
    }

    fun removeItemFromQueue(queueItemId: QueueItemId) {
        queue = queue.filterNot { it.queueItemId == queueItemId.id }
        saveQueue()
        publishState()
    }

    /** Empties the queue; the current item keeps playing. */
    fun clearQueue() {
        queue = ArrayList()
        saveQueue()
        publishState()
    }

    fun playSelectedQueueItem(queueItemId: QueueItemId) {
        val entry = queue.firstOrNull { it.queueItemId == queueItemId.id }
        if (entry != null) playEntry(entry, 0L) else publishState()
    }

    fun nextItem() {
        val index = currentIndex()
        val next = if (index >= 0) queue.getOrNull(index + 1) else null
        if (next != null) playEntry(next, 0L) else publishState()
    }

    fun previousItem() {
        val index = currentIndex()
        val previous = if (index > 0) queue[index - 1] else null
        if (previous != null) playEntry(previous, 0L) else publishState()
    }

    fun pause() {
        if (status == PlaybackStatus.Playing || status == PlaybackStatus.Loading) {
            stopTimingTicker()
            if (playback.isPrepared) {
                if (status == PlaybackStatus.Playing) logStop()
                playback.pause()
                resumePositionMillis = playback.positionMillis
            } else {
                // Still loading: the start is dropped, and resume loads the item again.
                sourceSubscription?.dispose()
                playback.release()
            }
            status = PlaybackStatus.Paused
            storage?.savePosition(resumePositionMillis)
        }
        publishState()
        publishTiming()
    }

    /** Continues a paused item, or plays the current item (or, when it is no longer queued, the queue's first) again. */
    fun resume() {
        when (status) {
            PlaybackStatus.Paused ->
                if (playback.isPrepared) {
                    playback.resume()
                    onPlaybackRunning()
                } else {
                    playCurrent()
                }

            PlaybackStatus.Stopped, PlaybackStatus.Closed, PlaybackStatus.Error -> playCurrent()
            else -> publishState()
        }
    }

    /** Stops playback and hides the player; the queue is kept. */
    fun close() {
        stopPlayback()
        status = PlaybackStatus.Closed
        storage?.savePosition(resumePositionMillis)
        publishState()
        publishTiming()
    }

    /** Moves the position by [deltaMillis], within the item. */
    fun seekBy(deltaMillis: Long) {
        val position = if (playback.isPrepared) playback.positionMillis else resumePositionMillis
        seekTo(position + deltaMillis)
    }

    fun seekTo(positionMillis: Long) {
        if (playback.isPrepared) {
            val target = positionMillis.coerceIn(0L, playback.durationMillis)
            runStartPositionMillis += target - playback.positionMillis
            playback.seekTo(target)
            resumePositionMillis = target
        } else {
            resumePositionMillis = positionMillis.coerceAtLeast(0L)
        }
        publishTiming()
    }

    private fun onPlaybackRunning() {
        status = PlaybackStatus.Playing
        runStartPositionMillis = playback.positionMillis
        analytics?.logAudioStart(currentItem, (runStartPositionMillis / 1000).toInt(), playback.durationMillis)
        publishState()
        startTimingTicker()
    }

    private fun restoreQueue() {
        val storage = storage ?: return
        val storedQueue = storage.loadQueue()
        queue = ArrayList(storedQueue)
        entryIdCounter.set(storedQueue.maxOfOrNull { it.queueItemId } ?: 0L)
        val storedCurrentId = storage.loadCurrentQueueItemId()
        val current = storedQueue.firstOrNull { it.queueItemId == storedCurrentId }
        if (current != null) {
            currentEntryId = current.queueItemId
            currentItem = current.audioItem
            resumePositionMillis = storage.loadPosition()
        }
    }

    /** Inserts [item] after the current entry unless it is queued already, then plays it. */
    private fun playItem(item: AudioItem) {
        val entry = queue.firstOrNull { it.audioItem == item }
            ?: QueueItem(item, entryIdCounter.incrementAndGet()).also { newEntry ->
                val index = currentIndex()
                queue = queue.toMutableList().apply { add(if (index >= 0) index + 1 else size, newEntry) }
            }
        playEntry(entry, 0L)
    }

    /** Plays the current item again; one no longer queued gives way to the queue's first entry. */
    private fun playCurrent() {
        val item = currentItem
        if (item != null && (currentIndex() >= 0 || queue.isEmpty())) {
            play(item, resumePositionMillis)
            return
        }
        val first = queue.firstOrNull()
        if (first != null) playEntry(first, 0L) else publishState()
    }

    private fun playEntry(entry: QueueItem, startPositionMillis: Long) {
        currentEntryId = entry.queueItemId
        play(entry.audioItem, startPositionMillis)
    }

    private fun play(item: AudioItem, startPositionMillis: Long) {
        stopPlayback()
        currentItem = item
        resumePositionMillis = startPositionMillis
        status = PlaybackStatus.Loading
        saveQueue()
        storage?.savePosition(startPositionMillis)
        publishState()
        publishTiming()
        when (item) {
            is PrenlyAudioItem ->
                sourceSubscription = articleAudioDetailsProvider.audioUrl(item)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { url -> playback.start(startPositionMillis) { it.setDataSource(url) } },
                        { error ->
                            LoggerHolder.logger.logError(error)
                            status = PlaybackStatus.Error
                            publishState()
                        }
                    )

            is UrlAudioItem -> playback.start(startPositionMillis) { player ->
                externalAudioDetailsProvider?.setDataSource(player, item)
                    ?: player.setDataSource(item.url.toString())
            }
        }
    }

    /** Ends the current run: drops a pending start, reports the stop and releases the player. */
    private fun stopPlayback() {
        sourceSubscription?.dispose()
        sourceSubscription = null
        stopTimingTicker()
        if (playback.isPrepared) {
            if (status == PlaybackStatus.Playing) logStop()
            resumePositionMillis = playback.positionMillis
        }
        playback.release()
    }

    private fun logStop() {
        val position = playback.positionMillis
        analytics?.logAudioStop(
            currentItem,
            (position / 1000).toInt(),
            playback.durationMillis,
            ((position - runStartPositionMillis) / 1000).coerceAtLeast(0L).toInt()
        )
    }

    private fun currentIndex(): Int = queue.indexOfFirst { it.queueItemId == currentEntryId }

    private fun saveQueue() {
        storage?.saveQueue(queue, currentEntryId)
    }

    private fun startTimingTicker() {
        handler.removeCallbacks(timingTicker)
        handler.post(timingTicker)
    }

    private fun stopTimingTicker() {
        handler.removeCallbacks(timingTicker)
    }

    private fun publishState() {
        val index = currentIndex()
        val update = PlayerStateUpdate(
            playbackState = PlaybackState(
                state = status,
                canSkipNext = index >= 0 && index < queue.lastIndex,
                canSkipPrevious = index > 0,
            ),
            queue = queue,
            currentItem = currentItem,
        )
        playerStateSubject.onNext(update)
        playerStateUpdates.onNext(update)
    }

    private fun publishTiming() {
        val timing = if (playback.isPrepared) {
            TimingDetails(playback.positionMillis, playback.durationMillis)
        } else {
            TimingDetails(resumePositionMillis, 0L)
        }
        timingUpdates.onNext(timing)
    }
}
