/*
 * Holds the light and dark color pairs for four UI areas as nested immutable values. Every pair
 * defaults to an empty DualColor, so a default ThemeConfig has all colors null and changes nothing
 * when merged on top of another config.
 */
package se.synenia.prenly.domain.model.color

/**
 * A section left at its default adds nothing to a merge.
 */
data class ThemeConfig(
    val topBarColors: TopBarColors = TopBarColors(),
    val tabBarColors: TabBarColors = TabBarColors(),
    val podcastColors: PodcastColors = PodcastColors(),
    val buttonColors: ButtonColors = ButtonColors(),
) {
    data class TopBarColors(
        val backgroundColor: DualColor = DualColor(),
        val textColor: DualColor = DualColor()
    )

    data class TabBarColors(
        val backgroundColor: DualColor = DualColor(),
        val selectedTextColor: DualColor = DualColor(),
        val unselectedTextColor: DualColor = DualColor(),
    )

    data class PodcastColors(
        val premiumLabelColor: DualColor = DualColor(),
        val premiumLabelBackgroundColor: DualColor = DualColor(),
    )

    data class ButtonColors(
        val backgroundColor: DualColor = DualColor(),
        val textColor: DualColor = DualColor(),
    )
}
