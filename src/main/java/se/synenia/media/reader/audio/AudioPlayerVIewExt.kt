package se.synenia.media.reader.audio

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import se.synenia.media.reader.audio.AudioPlayerView.AudioPlayerModel.ImageData
import se.synenia.media.reader.audio.AudioPlayerView.AudioPlayerModel.PlayerState
import se.synenia.media.reader.imageloader.IssueMediaThumbnail
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Media
import unnamed.AudioItem
import unnamed.PlaybackState
import unnamed.PlaybackStatus
import unnamed.PrenlyAudioItem
import unnamed.UrlAudioItem

/** Connects [playerView] to [viewModel]: it renders the view model's state and reports the user's actions to it. */
fun setupAudioPlayer(playerView: AudioPlayerView, lifecycleOwner: LifecycleOwner, viewModel: AudioPlayerViewModel) {
    playerView.listener = object : AudioPlayerView.Listener {
        override fun onControlClicked() = viewModel.controlButtonClicked()
        override fun onCloseClicked() = viewModel.closeAudioButtonClicked()
        override fun onSkipToNextClicked() = viewModel.onSkipToNextClicked()
        override fun onSkipToPreviousClicked() = viewModel.onSkipToPreviousClicked()
        override fun onSkipBackClicked() = viewModel.skipBackClicked()
        override fun onSkipForwardClicked() = viewModel.skipForwardClicked()
        override fun onPositionChanged(position: Int) = viewModel.userChangedPosition(position)
        override fun onQueueItemSelected(queueItemId: Long) = viewModel.playSelectedQueueItem(queueItemId)
        override fun onQueueItemRemoved(queueItemId: Long) = viewModel.queueItemRemoved(queueItemId)
        override fun onQueueCleared() = viewModel.queueCleared()
    }
    viewModel.uiState.observe(lifecycleOwner) { playerView.render(it) }
    viewModel.observeUiEvents().observe(lifecycleOwner) { event ->
        (event as? AudioPlayerViewModel.AudioPlayerUiEvent)?.let { handleAudioUiEvent(playerView.context, playerView, it) }
    }
}

/** Acts on a one-time event from the view model; an event already handled is ignored. */
fun handleAudioUiEvent(
    context: Context,
    playerView: AudioPlayerView,
    event: AudioPlayerViewModel.AudioPlayerUiEvent,
) {
    when (event.getContentIfNotHandled()) {
        AudioPlayerViewModel.ResetMiniPlayerStateEvent -> playerView.showMiniPlayer()
        // The mini player then shows the item in its error state.
        AudioPlayerViewModel.ErrorPlayingAudio -> playerView.showMiniPlayer()

        null -> Unit
    }
}

/** Maps the player's status to what the view shows; a closed player shows only when [shouldDisplayPlayer]. */
internal fun PlaybackState.toPlayerState(mediaId: String, shouldDisplayPlayer: Boolean): PlayerState =
    when (state) {
        PlaybackStatus.Closed -> PlayerState.Idle(shouldDisplayPlayer)
        PlaybackStatus.Stopped -> PlayerState.Idle(true)
        PlaybackStatus.Loading -> PlayerState.Loading
        PlaybackStatus.Playing -> PlayerState.Playing(mediaId)
        PlaybackStatus.Paused -> PlayerState.Paused(mediaId)
        PlaybackStatus.Error -> PlayerState.Error(mediaId)
    }

/** The thumbnail of a queued item: a Prenly item's issue media, or a URL item's image if it has one. */
internal fun AudioItem.createThumbnailDataObject(): ImageData? =
    when (this) {
        is PrenlyAudioItem -> ImageData.PrenlyImage(
            IssueMediaThumbnail(
                issueIdentifier = IssueIdentifier(publicationId = publicationId, issueId = issueId),
                info = Media(id = mediaId, contentType = "image/jpeg", fileSize = 0L, url = thumbnailUrl),
            )
        )

        is UrlAudioItem -> imageUrl?.let(ImageData::ImageUrl)
    }

/** Milliseconds to the whole seconds the player view works in. */
internal fun Long.toSecondsInt(): Int = (this / 1000).toInt()

/** The player view's whole seconds back to milliseconds. */
internal fun Int.toMillisLong(): Long = this * 1000L
