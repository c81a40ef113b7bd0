/*
 * Decides from an item's list index whether an up or down key press would leave the grid,
 * returning true to consume it. maxSpan from the shared grid state is the step between rows.
 */
package se.synenia.media.reader.widget.startpage

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key

// Consumes up/down key events for items at the start or end of the grid.
@OptIn(ExperimentalFoundationApi::class)
internal class ArticlesGridKeyAction(
    private val index: Int,
    private val articlesGridState: LazyGridState,
    private val articles: List<ArticleItemData>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean =
        when (keyEvent.key) {
            Key.DirectionUp -> {
                // E.g. maxSpan 2: index 1 gives -1, consumed; index 3 gives 1, not consumed.
                var previousRow = index - articlesGridState.layoutInfo.maxSpan
                previousRow < 0
            }

            Key.DirectionDown -> {
                // E.g. maxSpan 2 and 5 articles: index 3 gives 5 >= 5, consumed.
                var nextRow = index + articlesGridState.layoutInfo.maxSpan
                nextRow >= articles.size
            }

            else -> false
        }
}
