package unnamed

import java.util.Collections

object QueueItems {
    /**
     * The queue before any queue has been received. Callers compare it by identity, so it is its
     * own instance rather than the shared [emptyList].
     */
    @JvmField
    val EMPTY: List<QueueItem> = Collections.unmodifiableList(ArrayList<QueueItem>())
}
