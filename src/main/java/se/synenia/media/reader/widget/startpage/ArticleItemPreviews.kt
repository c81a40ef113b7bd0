/*
 * Renders two design-time previews for the start page article cell. One fills every ArticleItem
 * parameter with fixed text, no-op click lambdas and null info text and thumbnail URL. The other
 * places a PremiumBadge inside BaseArticleItem.
 */
package se.synenia.media.reader.widget.startpage

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import se.synenia.media.reader.ui.view.PremiumBadge
import unnamed.cw0

@Composable
@Preview(widthDp = 600)
private fun ArticleItemPreview() {
    // Audio status Loading with queue status Available, plus null infoText and thumbnailUrl, show
    // the cell in those states.
    ArticleItem(
        labelText = "Label",
        headlineText = "Headline",
        infoText = null,
        thumbnailContentDescription = "Thumbnail content description",
        thumbnailUrl = null,
        locked = false,
        audioStatus = ArticleItemData.AudioStatus.Loading,
        audioQueueStatus = ArticleItemData.AudioQueueStatus.Available,
        labelTextColor = cw0.d,
        infoTextColor = cw0.g,
        headlineTextColor = cw0.e,
        buttonContentColor = cw0.g,
        buttonBackgroundColor = cw0.e,
        onHeaderClick = {},
        onTitleClick = {},
        onAudioClick = {},
    )
}

@Preview
@Composable
private fun BaseArticleItemPreview() {
    // BaseArticleItem takes its content as a trailing lambda, and the badge is its only child
    // here.
    BaseArticleItem {
        PremiumBadge()
    }
}
