/*
 * Turns the audio player's state streams into one LiveData model for the player view, and passes
 * the view's button, seek and queue actions on to PlayerStateHolder. startObservingAudioState
 * subscribes to two streams on the main thread. Full player updates rebuild the model but keep the
 * last known timing fields, and timing updates patch position, duration and time remaining into
 * that model. Before each rebuild, the previous model is compared with the update to decide
 * whether to send a one-time reset or error event. Many user actions change the model at once, for
 * example by showing Loading or moving the position, and the next stream update then replaces
 * those values.
 */
package se.synenia.media.reader.audio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.koin.android.annotation.KoinViewModel
import se.synenia.media.reader.audio.AudioPlayerView.AudioPlayerModel
import se.synenia.media.reader.audio.AudioPlayerView.AudioPlayerModel.ImageData
import se.synenia.media.reader.audio.AudioPlayerView.AudioPlayerModel.MaximizedStateSubtitle
import se.synenia.media.reader.audio.AudioPlayerView.AudioPlayerModel.PlayerState
import se.synenia.media.reader.audio.AudioPlayerView.AudioQueueItemModel
import se.synenia.media.reader.audio.PlayerStateHolder.QueueItemId
import se.synenia.media.reader.base.generic.extension.formatMillisShort
import se.synenia.media.reader.imageloader.IssueMediaThumbnail
import se.synenia.media.reader.utils.UiOneTimeEvent
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Media
import unnamed.AudioItem
import unnamed.LoggerHolder
import unnamed.PlaybackState
import unnamed.PlaybackStatus
import unnamed.PlayerStateUpdate
import unnamed.PrenlyAudioItem
import unnamed.QueueItem
import unnamed.QueueItems
import unnamed.UrlAudioItem

@KoinViewModel
class AudioPlayerViewModel : ViewModel() {

    /**
     * One-time effects for the view, sent through mutableUiEvents wrapped in AudioPlayerUiEvent
     * rather than kept in the state model.
     */
    sealed interface AudioPlayerSideEffect

    data class AudioPlayerUiEvent(val sideEffect: AudioPlayerSideEffect) :
        UiOneTimeEvent<AudioPlayerSideEffect>(sideEffect)

    data object ErrorPlayingAudio : AudioPlayerSideEffect

    /**
     * The initial model uses the UNINITIALIZED_QUEUE_LIST sentinel, so the first queue update can
     * be told apart from a real queue that happens to be empty.
     */
    private val mutableUiState = MutableLiveData<AudioPlayerModel?>(
        AudioPlayerModel(
            currentlyPlayingMediaId = null,
            playerState = PlayerState.Idle(false),
            title = "",
            subtitle = "",
            maximizedSubtitle = MaximizedStateSubtitle("", ""),
            timeRemaining = "",
            imageData = null,
            queueItems = UNINITIALIZED_QUEUE_LIST,
            canSkipNext = false,
            canSkipPrevious = false,
        )
    )

    data object ResetMiniPlayerStateEvent : AudioPlayerSideEffect

    private val mutableUiEvents =
        MutableLiveData<UiOneTimeEvent<AudioPlayerSideEffect>>()
    val uiState: LiveData<AudioPlayerModel?> = mutableUiState
    fun observeUiEvents(): LiveData<UiOneTimeEvent<AudioPlayerSideEffect>> =
        mutableUiEvents

    /**
     * Written only by the player-state subscription, after the model is rebuilt; read by
     * controlButtonClicked to choose between pause and resume.
     */
    private var lastPlaybackState: PlaybackState? = null

    /**
     * Both handles are disposed before resubscribing and in onCleared, so repeated starts never
     * leave two subscribers writing the same LiveData.
     */
    private var audioUpdatesSubscription: Disposable? = null
    private var playbackTimingDetailsSubscription: Disposable? = null

    fun closeAudioButtonClicked() {
        PlayerStateHolder.close()
    }

    fun controlButtonClicked() {
        sendModelWithLoadingState()
        // Until the first player update arrives this is null, and no player call is made.
        lastPlaybackState?.let {
            @Suppress("KotlinConstantConditions")
            when (it.state) {
                PlaybackStatus.Playing -> PlayerStateHolder.pause()
                else -> PlayerStateHolder.resume()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        audioUpdatesSubscription?.dispose()
        playbackTimingDetailsSubscription?.dispose()
    }

    fun onSkipToNextClicked() {
        sendModelWithLoadingState()
        PlayerStateHolder.nextItem()
    }

    fun onSkipToPreviousClicked() {
        sendModelWithLoadingState()
        PlayerStateHolder.previousItem()
    }

    fun playSelectedQueueItem(selectedQueueItemId: Long) {
        PlayerStateHolder.playSelectedQueueItem(
            QueueItemId(
                selectedQueueItemId
            )
        )
    }

    fun queueCleared() {
        PlayerStateHolder.clearQueue()
    }

    fun queueItemRemoved(queueItemId: Long) {
        PlayerStateHolder.removeItemFromQueue(
            QueueItemId(
                queueItemId
            )
        )
    }

    fun skipBackClicked() {
        // Position in the model uses the same unit as the timing subscription produces, so the
        // millisecond step goes through toSecondsInt before it is added; a null position stays
        // null.
        val skipBackAmountMillis = -15_000L
        PlayerStateHolder.seekBy(skipBackAmountMillis)
        val uiState = mutableUiState.value
        mutableUiState.value = uiState?.copy(
            position = uiState.position?.plus(skipBackAmountMillis.toSecondsInt())
        )
    }

    fun skipForwardClicked() {
        val skipForwardAmountMillis = 15_000L
        PlayerStateHolder.seekBy(skipForwardAmountMillis)
        val uiState = mutableUiState.value
        mutableUiState.value = uiState?.copy(
            position = uiState.position?.plus(skipForwardAmountMillis.toSecondsInt()),
        )
    }

    fun startObservingAudioState() {
        // Disposing first makes this method safe to call again, for example after the view is
        // recreated, without stacking subscriptions.
        audioUpdatesSubscription?.dispose()
        audioUpdatesSubscription = PlayerStateHolder.getPlayerState().observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(
            {
                val currentItem = it.currentItem
                val queueItems = it.queue

                // The previous model must be read before it is overwritten below, because the
                // reset and error decisions compare it with the new update.
                val currentUiState = mutableUiState.value
                val shouldDisplayPlayerAfterQueueChange =
                    shouldDisplayPlayerAfterQueueChange(
                        it.playbackState,
                        currentUiState,
                        queueItems
                    )

                // For example, if the old model was playing item "a" and the update plays "b", the
                // ids differ and resetPlayerUiToDisplayMiniPlayerIfNeeded sends a reset.
                val isPlaying = currentUiState?.playerState?.isPlaying() == true
                val currentlyPlayingMediaId = currentUiState?.currentlyPlayingMediaId
                val isError = currentUiState?.playerState?.isError() == true

                resetPlayerUiToDisplayMiniPlayerIfNeeded(
                    it,
                    isPlaying,
                    currentlyPlayingMediaId,
                    shouldDisplayPlayerAfterQueueChange,
                    isError
                )

                // Player-state updates carry no timing, so duration, position, time remaining and
                // status bar colour are copied from the previous model; the timing stream
                // refreshes them later.
                mutableUiState.value =
                    AudioPlayerModel(
                        currentlyPlayingMediaId = currentItem?.id,
                        playerState = it.playbackState.toPlayerState(
                            currentItem?.id ?: "",
                            shouldDisplayPlayerAfterQueueChange
                        ),
                        title = getTitle(it),
                        subtitle = miniPlayerSubtitle(currentItem),
                        maximizedSubtitle = maxPlayerSubtitle(currentItem),
                        duration = currentUiState?.duration,
                        position = currentUiState?.position,
                        timeRemaining = currentUiState?.timeRemaining ?: DEFAULT_FORMATTED_DURATION,
                        statusBarColor = currentUiState?.statusBarColor,
                        imageData = createThumbnailDataObject(currentItem),
                        queueItems = toViewQueueItems(queueItems),
                        canSkipNext = it.playbackState.canSkipNext,
                        canSkipPrevious = it.playbackState.canSkipPrevious,
                    )

                lastPlaybackState = it.playbackState
            }
        ) { LoggerHolder.logger.logError() }

        playbackTimingDetailsSubscription?.dispose()
        playbackTimingDetailsSubscription = PlayerStateHolder.getPlayerTimingUpdates().observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(
            {
                // Timing updates are dropped while no model exists, since they only patch fields
                // of an existing one.
                val uiState = mutableUiState.value ?: return@subscribe
                mutableUiState.value = uiState.copy(
                    position = it.position.toSecondsInt(),
                    duration = it.duration.toSecondsInt(),
                    timeRemaining = formatMillisShort(it.remaining)
                )
            }
        ) { LoggerHolder.logger.logError() }
    }

    /**
     * A PrenlyAudioItem becomes an issue thumbnail with a fixed JPEG content type and zero file
     * size. A UrlAudioItem without an imageUrl, or no item at all, gives no image.
     */
    private fun createThumbnailDataObject(audioItem: AudioItem?): ImageData? =
        when (audioItem) {
            is PrenlyAudioItem -> ImageData.PrenlyImage(
                IssueMediaThumbnail(
                    issueIdentifier = IssueIdentifier(
                        publicationId = audioItem.publicationId,
                        issueId = audioItem.issueId
                    ),
                    info = Media(
                        id = audioItem.mediaId,
                        contentType = "image/jpeg",
                        fileSize = 0L,
                        url = audioItem.thumbnailUrl,
                    )
                )
            )

            is UrlAudioItem -> audioItem.imageUrl?.let(ImageData::ImageUrl)
            null -> null
        }

    private fun getTitle(state: PlayerStateUpdate): String = state.currentItem?.title ?: ""

    /**
     * Prenly items fill both lines of the maximized subtitle, with a missing secondary subtitle
     * becoming empty; URL items have only a second line.
     */
    private fun maxPlayerSubtitle(audioItem: AudioItem?): MaximizedStateSubtitle =
        when (audioItem) {
            is PrenlyAudioItem -> MaximizedStateSubtitle(
                title = audioItem.primarySubtitle,
                subtitle = audioItem.secondarySubtitle.orEmpty()
            )

            is UrlAudioItem -> MaximizedStateSubtitle(
                title = "",
                subtitle = audioItem.subtitle
            )

            null -> MaximizedStateSubtitle("", "")
        }

    private fun miniPlayerSubtitle(audioItem: AudioItem?): String = when (audioItem) {
        is PrenlyAudioItem -> audioItem.primarySubtitle
        is UrlAudioItem -> audioItem.subtitle
        null -> ""
    }

    // Asks the view to reset to the mini player when a new item starts playing or the queue
    // change calls for it, and reports a playback error that is not shown yet.
    private fun resetPlayerUiToDisplayMiniPlayerIfNeeded(
        audioPlayerState: PlayerStateUpdate,
        isCurrentlyPlaying: Boolean?,
        currentlyPlayingMediaId: String?,
        shouldDisplayPlayerAfterQueueChange: Boolean,
        isCurrentlyInError: Boolean,
    ) {
        // The branches are checked in order. A newly playing item wins over an error, and an error
        // wins over a queue change, so each update sends at most one event.
        val uiState = audioPlayerState.playbackState.state
        // True when the previous model was not playing, or was showing a different item id than
        // the one in this update.
        val isCurrentlyNotPlaying = isCurrentlyPlaying == false ||
                currentlyPlayingMediaId != audioPlayerState.currentItem?.id
        if (uiState == PlaybackStatus.Playing && isCurrentlyNotPlaying) {
            mutableUiEvents.value = AudioPlayerUiEvent(ResetMiniPlayerStateEvent)
        } else if (uiState == PlaybackStatus.Error && !isCurrentlyInError) {
            mutableUiEvents.value = AudioPlayerUiEvent(ErrorPlayingAudio)
        } else if (shouldDisplayPlayerAfterQueueChange) {
            mutableUiEvents.value = AudioPlayerUiEvent(ResetMiniPlayerStateEvent)
        }
    }

    /**
     * Shows Loading right away after a control press; the next player update replaces it with the
     * real state.
     */
    private fun sendModelWithLoadingState() {
        mutableUiState.value = mutableUiState.value?.copy(
            playerState = PlayerState.Loading
        )
    }

    fun statusBarColorChanged(color: Int) {
        mutableUiState.value =
            mutableUiState.value?.copy(statusBarColor = color)
    }

    /**
     * The view gives the position in seconds and the player seeks in milliseconds. The model takes
     * the new position at once, so the seek bar does not jump back before the next timing update.
     */
    fun userChangedPosition(position: Int) {
        PlayerStateHolder.seekTo(position.toMillisLong())

        mutableUiState.value =
            mutableUiState.value?.copy(position = position)
    }

    companion object {
        private const val DEFAULT_FORMATTED_DURATION = "00:00"
        /**
         * A dedicated instance that is only ever compared by identity, so no other empty list can
         * be mistaken for it.
         */
        private val UNINITIALIZED_QUEUE_LIST: List<AudioQueueItemModel> = ArrayList()

        private fun isUninitialized(queueItems: List<AudioQueueItemModel>): Boolean =
            queueItems === UNINITIALIZED_QUEUE_LIST

        /**
         * Decides whether a queue change should bring the player back. For example, if the
         * previous model showed 3 queue items and the update has 4, the result is true. With the
         * sentinel still in place, any non-empty queue that is not Closed gives true.
         */
        private fun shouldDisplayPlayerAfterQueueChange(
            playbackState: PlaybackState,
            currentModel: AudioPlayerModel?,
            queueItems: List<QueueItem>,
        ) = when {
            currentModel == null -> false
            queueItems.isEmpty() -> false
            isUninitialized(currentModel.queueItems) -> playbackState.state != PlaybackStatus.Closed
            else -> currentModel.queueItems.size != queueItems.size
        }

        private fun toViewQueueItems(queueItems: List<QueueItem>): List<AudioQueueItemModel> =
            when {
                // The shared QueueItems.EMPTY instance maps back to the sentinel, so the next
                // non-empty queue is again treated as a first load.
                queueItems === QueueItems.EMPTY -> UNINITIALIZED_QUEUE_LIST
                else -> queueItems.map { queueItem ->
                    queueItem.audioItem.let { audioItem ->
                        AudioQueueItemModel(
                            queueItemId = queueItem.queueItemId,
                            mediaId = audioItem.id,
                            title = audioItem.title,
                            subtitle = audioItem.subtitle,
                            imageData = audioItem.createThumbnailDataObject()
                        )
                    }
                }
            }
    }
}
