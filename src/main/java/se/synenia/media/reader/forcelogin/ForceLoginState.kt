/*
 * Holds the ten colors for the forced-login screen, each as a ColorSpec. It can be built from
 * ColorSpecs directly, or from DualColor values that the secondary constructor converts one by
 * one, passing each its matching ColorResources entry.
 */
package se.synenia.media.reader.forcelogin

import se.synenia.prenly.domain.model.color.DualColor
import unnamed.ColorResources
import unnamed.ColorSpec
import unnamed.toColorSpec

/**
 * The primary constructor takes ColorSpec values that are already resolved, so the data-class
 * equality and copy() work on these ten fields, not on DualColor inputs.
 */
data class ForceLoginState(
    val backgroundColor: ColorSpec,
    val buttonBackgroundColor: ColorSpec,
    val buttonBorderColor: ColorSpec,
    val buttonTextColor: ColorSpec,
    val descriptionTextColor: ColorSpec,
    val headingTextColor: ColorSpec,
    val linkTextColor: ColorSpec,
    val secondaryButtonBackgroundColor: ColorSpec,
    val secondaryButtonBorderColor: ColorSpec,
    val secondaryButtonTextColor: ColorSpec,
) {
    /**
     * Every parameter defaults to DualColor(), so ForceLoginState() with no arguments resolves
     * here, since the primary constructor has no defaults. Each value goes through toColorSpec
     * with its own entry; for example, headingTextColor is paired with
     * forcedLoginHeadingTextColor.
     */
    constructor(
        backgroundColor: DualColor = DualColor(),
        buttonBackgroundColor: DualColor = DualColor(),
        buttonBorderColor: DualColor = DualColor(),
        buttonTextColor: DualColor = DualColor(),
        descriptionTextColor: DualColor = DualColor(),
        headingTextColor: DualColor = DualColor(),
        linkTextColor: DualColor = DualColor(),
        secondaryButtonBackgroundColor: DualColor = DualColor(),
        secondaryButtonBorderColor: DualColor = DualColor(),
        secondaryButtonTextColor: DualColor = DualColor(),
    ) : this(
        backgroundColor = backgroundColor.toColorSpec(ColorResources.forcedLoginBackgroundColor),
        buttonBackgroundColor = buttonBackgroundColor.toColorSpec(ColorResources.forcedLoginButtonBackgroundColor),
        buttonBorderColor = buttonBorderColor.toColorSpec(ColorResources.forcedLoginButtonBorderColor),
        buttonTextColor = buttonTextColor.toColorSpec(ColorResources.forcedLoginButtonTextColor),
        descriptionTextColor = descriptionTextColor.toColorSpec(ColorResources.forcedLoginDescriptionTextColor),
        headingTextColor = headingTextColor.toColorSpec(ColorResources.forcedLoginHeadingTextColor),
        linkTextColor = linkTextColor.toColorSpec(ColorResources.forcedLoginLinkTextColor),
        secondaryButtonBackgroundColor = secondaryButtonBackgroundColor.toColorSpec(ColorResources.forcedLoginSecondaryButtonBackgroundColor),
        secondaryButtonBorderColor = secondaryButtonBorderColor.toColorSpec(ColorResources.forcedLoginSecondaryButtonBorderColor),
        secondaryButtonTextColor = secondaryButtonTextColor.toColorSpec(ColorResources.forcedLoginSecondaryButtonTextColor),
    )
}
