/*
 * Turns media session commands into calls on the audio service. Transport controls such as play,
 * pause and seek first check the service's available actions. They then update the published
 * playback state and drive the TTS player or the audio queue. Commands that change the queue
 * publish a transitional state such as buffering or skipping first, then run the work inside
 * invokeQueueOperation or a coroutine on the service's scope. Queue edits read the queue's item
 * list, change it and hand it back through updateQueue.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import kotlinx.coroutines.launch
import se.synenia.media.audio.service.AudioService
import se.synenia.media.reader.base.generic.extension.hasNot
import se.synenia.media.reader.base.service.MediaButtonAnnouncer
import se.synenia.tts.TtsService

/**
 * Holds no state of its own; every handler reads and writes through audioService.
 */
class AudioServiceCallback(val audioService: AudioService) : MediaSessionCallback() {
    override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
        // While the playback state is in lockscreen mode, button handling is left entirely to the
        // base callback.
        if (audioService.getCurrentPlaybackState().lockscreenMode) {
            return super.onMediaButtonEvent(mediaButtonEvent)
        }
        if (mediaButtonEvent == null) {
            return false
        }
        // Any media-button intent that carries a key event is consumed (returns true), but only
        // the key-up half is announced, so one press gives one announcement rather than two.
        if (Intent.ACTION_MEDIA_BUTTON == mediaButtonEvent.action) {
            val keyEvent = mediaButtonEvent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            if (keyEvent != null) {
                if (keyEvent.action == KeyEvent.ACTION_UP) {
                    MediaButtonAnnouncer.announceEvent()
                }
                return true
            }
        }
        return false
    }

    override fun onPlay() {
        AudioLogger.log()

        val session = audioService.session
        val currentState = session.b.u().p

        // When play is not among the available actions, the request is not simply dropped: it
        // falls back to resumeFromState, which restarts only paused, stopped or errored playback.
        if (audioService.getAvailableActions().hasNot(PlaybackStateCompat.ACTION_PLAY)) {
            audioService.getCurrentPlaybackStateName()
            AudioLogger.logIgnored()
            resumeFromState(currentState)
            return
        }

        val position = audioService.currentAudioPositionMillis()
        // A positive position means an item is already part-way through, so playback resumes in
        // place; analytics gets the start offset in whole seconds, e.g. 12,500 ms becomes 12.
        if (position > 0) {
            TtsService.resumePlayback()
            audioService.updatePlaybackState(PlaybackStateCompat.STATE_PLAYING, position.toLong())

            val audioAnalyticsProvider = audioService.getAudioAnalyticsProvider()
            val sessionMetadata = audioService.currentSessionMetadata()
            audioAnalyticsProvider.logAudioStart(sessionMetadata?.bundle?.toAudioItem(), position / 1_000)
        } else {
            // At position zero or below, the current item is started through the queue path
            // instead.
            resumeFromState(currentState)
        }
    }

    /**
     * Restarts the current item only from paused, stopped or error states; any other state is
     * logged and ignored. Buffering is published before the coroutine launches, so controllers see
     * the transition before playCurrentItem runs.
     */
    fun resumeFromState(currentPlaybackState: Int) {
        with(audioService) {
            val hasQueue = currentPlaybackState == PlaybackStateCompat.STATE_PAUSED
                || (currentPlaybackState == PlaybackStateCompat.STATE_STOPPED || currentPlaybackState == PlaybackStateCompat.STATE_ERROR)
            if (!hasQueue) {
                getCurrentPlaybackStateName()
                AudioLogger.logIgnored()
                return
            }

            updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING)
            coroutineScope.launch {
                playCurrentItem()
            }
        }
    }

    override fun onPause() {
        AudioLogger.log()

        if (audioService.getAvailableActions().hasNot(PlaybackStateCompat.ACTION_PAUSE)) {
            audioService.getCurrentPlaybackStateName()
            AudioLogger.logIgnored()
            return
        }

        TtsService.pausePlayback()

        audioService.stopAudioProgressTicker()

        // The position is read once, after pausing, and the same value feeds the paused state and
        // the saved queue position.
        val position = audioService.currentAudioPositionMillis()

        audioService.updatePlaybackState(PlaybackStateCompat.STATE_PAUSED, position.toLong())

        val sessionMetadata = audioService.currentSessionMetadata()
        // With metadata but no media URI, Uri.EMPTY is used; with no metadata at all, uri is null
        // and the analytics event receives the string "null".
        val uri = sessionMetadata?.let { metadata ->
            metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)?.let { Uri.parse(it) } ?: Uri.EMPTY
        }
        audioService.sendAnalyticsAudioStopEvent(uri.toString())

        audioService.audioQueue.savePosition(position.toLong())
    }

    override fun onSkipToNext() {
        with(audioService) {
            // Skipping-to-next is published at once; the skip itself runs through
            // invokeQueueOperation.
            updatePlaybackState(PlaybackStateCompat.STATE_SKIPPING_TO_NEXT)
            invokeQueueOperation {
                skipToNext()
            }
        }
    }

    override fun onSkipToPrevious() {
        with(audioService) {
            val position = currentAudioPositionMillis()
            // Integer division to whole seconds means the restart branch needs at least 6,000 ms:
            // at 5,999 ms this is 5 and the previous item is chosen, at 6,000 ms it is 6 and the
            // current item restarts from 0.
            val duration = position / 1000
            val elapsedMoreThanFiveSeconds = duration > 5
            if (elapsedMoreThanFiveSeconds) {
                TtsService.seekTo(0)
                updatePlaybackState(position = 0L)
            } else {
                updatePlaybackState(PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS)
                invokeQueueOperation {
                    skipToPrevious()
                }
            }
        }
    }

    override fun onSkipToQueueItem(id: Long) {
        AudioLogger.log()

        // Same pattern as the other skips: transitional state first, then the queue operation for
        // the given id.
        audioService.updatePlaybackState(PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM)

        audioService.invokeQueueOperation {
            audioService.skipToQueueItem(id)
        }
    }

    override fun onSeekTo(pos: Long) {
        if (audioService.getAvailableActions().hasNot(PlaybackStateCompat.ACTION_SEEK_TO)) {
            audioService.getCurrentPlaybackStateName()
            AudioLogger.logIgnored()
            return
        }

        // The target, after any relative offset, is clamped to the range 0 to duration.
        val duration = TtsService.getAudioDuration()
        val position = when {
            // Negative positions carry an offset relative to the current position, biased by Long.MIN_VALUE / 2.
            pos < 0 -> {
                val currentPosition = audioService.currentAudioPositionMillis()
                AudioLogger.log()
                // Example: pos = Long.MIN_VALUE / 2 + 3000 gives an offset of +3000, so from
                // 10,000 ms the target is 13,000 ms; values below Long.MIN_VALUE / 2 give backward
                // offsets.
                currentPosition + (pos - Long.MIN_VALUE / 2).toInt()
            }
            else -> pos.toInt()
        }.coerceIn(0, duration)

        AudioLogger.log()

        TtsService.seekTo(position)
        audioService.updatePlaybackState(position = position.toLong())
    }

    override fun onAddQueueItem(description: MediaDescriptionCompat) {
        // Descriptions whose extras don't convert to an audio item are ignored; each accepted item
        // gets a fresh id from the queue's counter, so adding the same item twice creates two
        // distinct entries.
        val extras = description.extras?.toAudioItem() ?: return
        val audioQueue = audioService.audioQueue
        val items = audioQueue.items
        items.add(AudioQueueEntry(extras, audioQueue.entryIdCounter.incrementAndGet()))
        audioQueue.updateQueue(items, true)
    }

    override fun onRemoveQueueItem(description: MediaDescriptionCompat) {
        val extras = description.extras?.toAudioItem() ?: return
        val audioQueue = audioService.audioQueue
        val items = audioQueue.items
        // Removal matches by audio item equality, so every entry holding that item is removed, not
        // just one.
        items.removeAll { it.audioItem == extras }
        audioQueue.updateQueue(items, true)
    }

    override fun onPlayFromUri(uri: Uri?, extras: Bundle?) {
        uri.toString()
        extras.toString()
        AudioLogger.log()
    }

    override fun onPlayFromBundle(extras: Bundle?) {
        // Missing extras, or no audio item under that key, are logged and otherwise ignored.
        if (extras == null) return AudioLogger.logMissing()
        val audioItem = extras.getParcelableCompat("com.synenia.PRENLY_AUDIO_ITEM_TO_PLAY", AudioItem::class.java)
            ?: return AudioLogger.logMissing()

        audioService.updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING)

        audioService.invokeQueueOperation {
            audioService.playItem(audioItem)
        }
    }

    override fun onCustomAction(action: String?, extras: Bundle?) {
        extras.toString()
        AudioLogger.log()

        when (action) {
            "media.action.PLAY_ALL_ITEMS" -> {
                val audioItems = extras?.let {
                    // API 34 and above use the typed getter; older releases use the deprecated
                    // untyped one.
                    if (Build.VERSION.SDK_INT >= 34) {
                        extras.getParcelableArrayList("media.action.PLAY_ALL_ITEMS_ITEMS_KEY", AudioItem::class.java)
                    } else {
                        @Suppress("DEPRECATION") extras.getParcelableArrayList<AudioItem?>(
                            "media.action.PLAY_ALL_ITEMS_ITEMS_KEY"
                        )
                    }
                }

                // Null extras, a missing list and an empty list all take this branch.
                if (audioItems?.isEmpty() != false) {
                    AudioLogger.logMissing()
                } else {
                    audioService.invokeQueueOperation {
                        audioService.playAll(audioItems)
                    }
                }
            }
            "media.action.CLOSE" -> {
                // Closing passes true to handleStop, whereas onStop below uses its default.
                audioService.handleStop(true)
            }
            "media.action.REMOVE_ALL" -> {
                with(audioService.audioQueue) {
                    // The live list is cleared and an empty list is passed to updateQueue.
                    this.items.clear()
                    this.updateQueue(emptyList(), true)
                }
            }
            else -> {
                AudioLogger.logIgnored()
            }
        }
    }

    override fun onStop() {
        AudioLogger.log()

        audioService.handleStop()
    }
}
