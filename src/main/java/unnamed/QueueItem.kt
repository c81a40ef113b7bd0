package unnamed

/** One entry of the audio queue; [queueItemId] tells apart entries that hold the same item. */
data class QueueItem(
    val audioItem: AudioItem,
    val queueItemId: Long,
)
