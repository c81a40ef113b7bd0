/*
 * Holds button colors, which default to a ThemeConfig.ButtonColors built with its own defaults.
 */
package se.synenia.prenly.domain.configuration.model

import se.synenia.prenly.domain.model.color.ThemeConfig

data class ButtonConfiguration(
    val colors: ThemeConfig.ButtonColors = ThemeConfig.ButtonColors()
)
