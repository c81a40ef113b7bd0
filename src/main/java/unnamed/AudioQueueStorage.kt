package unnamed

/** Keeps the audio queue, its current entry and the playback position between app runs. */
interface AudioQueueStorage {
    fun saveQueue(queue: List<QueueItem>, currentQueueItemId: Long?)

    fun savePosition(positionMillis: Long)

    /** The stored queue; empty when nothing was stored or the stored data cannot be read. */
    fun loadQueue(): List<QueueItem>

    fun loadCurrentQueueItemId(): Long?

    fun loadPosition(): Long
}
