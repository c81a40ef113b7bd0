/*
 * Keeps at most one MediaPlayer alive: start releases the earlier one, builds a new one, lets the
 * caller set its data source and prepares it asynchronously, and the prepared callback seeks,
 * starts playback and tells the listener. The prepared flag gates every query and control, so
 * calls made before preparation do nothing, and position and duration read as zero until then.
 * Failures thrown during setup and errors the player reports both release the player before the
 * listener hears of them.
 */
package se.synenia.media.reader.audio

import android.media.AudioAttributes
import android.media.MediaPlayer
import unnamed.LoggerHolder

/** Plays one audio source at a time with Android's [MediaPlayer] and reports its progress to [listener]. */
internal class AudioPlayback(private val listener: Listener) {
    interface Listener {
        fun onPlaybackStarted()
        fun onPlaybackCompleted()
        fun onPlaybackError()
    }

    private var mediaPlayer: MediaPlayer? = null
    private var prepared = false

    /** Where a seek not yet completed goes; the player may still report the old position meanwhile. */
    private var pendingSeekMillis: Long? = null

    val isPrepared: Boolean get() = prepared

    /**
     * A pending seek target wins over the player's own report, so a caller polling just after
     * seekTo(30000) reads 30000 even while the player still says 12000.
     */
    val positionMillis: Long
        get() = pendingSeekMillis ?: mediaPlayer?.takeIf { prepared }?.currentPosition?.toLong() ?: 0L

    val durationMillis: Long
        get() = mediaPlayer?.takeIf { prepared }?.duration?.toLong()?.coerceAtLeast(0L) ?: 0L

    /**
     * Releases any earlier source, then prepares the source that [setDataSource] gives the player
     * and starts it at [startPositionMillis].
     */
    fun start(startPositionMillis: Long, setDataSource: (MediaPlayer) -> Unit) {
        release()
        val player = MediaPlayer()
        mediaPlayer = player
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
        )
        player.setOnPreparedListener {
            prepared = true
            if (startPositionMillis > 0) it.seekTo(startPositionMillis.toInt())
            it.start()
            listener.onPlaybackStarted()
        }
        // Only the current player clears the pending seek, so a late callback from a player that a
        // later start already replaced changes nothing.
        player.setOnSeekCompleteListener { if (it === mediaPlayer) pendingSeekMillis = null }
        player.setOnCompletionListener { listener.onPlaybackCompleted() }
        // Returning true marks the error handled, so MediaPlayer does not go on to call the
        // completion listener for the same failure.
        player.setOnErrorListener { _, _, _ ->
            release()
            listener.onPlaybackError()
            true
        }
        try {
            setDataSource(player)
            player.prepareAsync()
        } catch (e: Exception) {
            LoggerHolder.logger.logError(e)
            release()
            listener.onPlaybackError()
        }
    }

    fun pause() {
        mediaPlayer?.takeIf { prepared && it.isPlaying }?.pause()
    }

    fun resume() {
        mediaPlayer?.takeIf { prepared }?.start()
    }

    fun seekTo(positionMillis: Long) {
        mediaPlayer?.takeIf { prepared }?.let {
            pendingSeekMillis = positionMillis
            it.seekTo(positionMillis.toInt())
        }
    }

    fun release() {
        prepared = false
        pendingSeekMillis = null
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
