/*
 * Wraps podcast colors, which default to a no-argument PodcastColors instance.
 */
package se.synenia.prenly.domain.configuration.model

import se.synenia.prenly.domain.model.color.ThemeConfig

data class PodcastConfiguration(
    val colors: ThemeConfig.PodcastColors = ThemeConfig.PodcastColors(),
)
