package unnamed

/** The player's status with the skip actions it currently offers. */
data class PlaybackState(
    val state: PlaybackStatus,
    val canSkipNext: Boolean,
    val canSkipPrevious: Boolean,
)
