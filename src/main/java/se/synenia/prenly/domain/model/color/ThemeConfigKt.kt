/*
 * Layers one ThemeConfig over another, one color at a time. merge builds a new config in which
 * each of other's colors wins, and any null light or dark value falls back to the receiver's.
 */
@file:JvmName("ThemeConfigKt")

package se.synenia.prenly.domain.model.color

/**
 * For example, if the receiver's top bar background is light L1, dark D1 and other's is light L2,
 * dark null, the result is light L2, dark D1. Any ThemeConfig field not listed here resets to its
 * default.
 */
fun ThemeConfig.merge(other: ThemeConfig): ThemeConfig {
    return ThemeConfig(
        topBarColors = ThemeConfig.TopBarColors(
            backgroundColor = other.topBarColors.backgroundColor.fallbackTo(topBarColors.backgroundColor),
            textColor = other.topBarColors.textColor.fallbackTo(topBarColors.textColor),
        ),
        tabBarColors = ThemeConfig.TabBarColors(
            backgroundColor = other.tabBarColors.backgroundColor.fallbackTo(tabBarColors.backgroundColor),
            selectedTextColor = other.tabBarColors.selectedTextColor.fallbackTo(tabBarColors.selectedTextColor),
            unselectedTextColor = other.tabBarColors.unselectedTextColor.fallbackTo(tabBarColors.unselectedTextColor),
        ),
        podcastColors = ThemeConfig.PodcastColors(
            premiumLabelColor = other.podcastColors.premiumLabelColor.fallbackTo(podcastColors.premiumLabelColor),
            premiumLabelBackgroundColor = other.podcastColors.premiumLabelBackgroundColor.fallbackTo(podcastColors.premiumLabelBackgroundColor),
        ),
        buttonColors = ThemeConfig.ButtonColors(
            backgroundColor = other.buttonColors.backgroundColor.fallbackTo(buttonColors.backgroundColor),
            textColor = other.buttonColors.textColor.fallbackTo(buttonColors.textColor),
        )
    )
}

/**
 * In a + b + c, each later config takes priority wherever its colors are set.
 */
operator fun ThemeConfig.plus(other: ThemeConfig): ThemeConfig {
    return merge(other)
}
