package unnamed

/** One snapshot of the audio player: its playback state, its queue and the current item. */
data class PlayerStateUpdate(
    val playbackState: PlaybackState,
    val queue: List<QueueItem>,
    val currentItem: AudioItem?,
)
