package se.synenia.media.reader.widget.startpage

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo

/**
 * The number of lines across the grid's cross axis (rows of a horizontal grid, columns of a
 * vertical one), as seen in its visible items; 1 when none are visible.
 */
internal val LazyGridLayoutInfo.maxSpan: Int
    get() = (visibleItemsInfo.maxOfOrNull { if (orientation == Orientation.Horizontal) it.row else it.column } ?: 0) + 1
