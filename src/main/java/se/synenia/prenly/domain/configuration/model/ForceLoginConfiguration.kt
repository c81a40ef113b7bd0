/*
 * Two states: Disabled carries no data, while Enabled holds a DualColor for each background,
 * heading, description, link and primary or secondary button color.
 */
package se.synenia.prenly.domain.configuration.model

import se.synenia.prenly.domain.model.color.DualColor

sealed interface ForceLoginConfiguration {
    /**
     * A data object is a singleton, so every Disabled value is the same instance and compares
     * equal.
     */
    data object Disabled : ForceLoginConfiguration

    data class Enabled(
        val backgroundColor: DualColor,
        val buttonBackgroundColor: DualColor,
        val buttonBorderColor: DualColor,
        val buttonTextColor: DualColor,
        val descriptionTextColor: DualColor,
        val headingTextColor: DualColor,
        val linkTextColor: DualColor,
        val secondaryButtonBackgroundColor: DualColor,
        val secondaryButtonBorderColor: DualColor,
        val secondaryButtonTextColor: DualColor,
    ) : ForceLoginConfiguration
}
