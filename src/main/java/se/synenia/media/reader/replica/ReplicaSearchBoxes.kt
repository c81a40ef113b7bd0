package se.synenia.media.reader.replica

import android.graphics.RectF

/**
 * The hits of a text search in a replica, to be marked on its pages: for the search text, the
 * boxes of the hits in page coordinates, by page number.
 */
data class ReplicaSearchBoxes(
    val searchText: String,
    val boxesByPage: Map<Int, List<RectF>> = emptyMap(),
)
