/*
 * Each entry carries its button id and name string, and gets every DisplayModeColors member by
 * Kotlin delegation to the colors object it is built with. The file-level
 * ResourceDisplayModeColors values map each color role to the ColorResources of one articlePage
 * group: Normal, Inverted or Sepia. SYSTEM wraps the normal and inverted objects in
 * SystemDisplayModeColors, and fromName turns a stored enum name back into a mode.
 */
package se.synenia.media.reader.model

import se.synenia.media.reader.R
import unnamed.ColorResources

/**
 * The display modes the reader offers. Each plain mode takes its colors from its own articlePage
 * color group, and SYSTEM follows the system night mode between the LIGHT and DARK colors.
 */
enum class AppDisplayMode(
    override val buttonId: Int,
    override val nameRef: Int,
    colors: DisplayModeColors,
) : DisplayMode, DisplayModeColors by colors {
    /**
     * LIGHT and SYSTEM delegate to the same normalColors object, and DARK and SYSTEM to the same
     * invertedColors, so a change to either group shows in both modes.
     */
    LIGHT(R.id.reader_display_mode_light, R.string.reader_display_mode_light, normalColors),
    DARK(R.id.reader_display_mode_dark, R.string.reader_display_mode_dark, invertedColors),
    SEPIA(R.id.reader_display_mode_sepia, R.string.reader_display_mode_sepia, sepiaColors),
    SYSTEM(R.id.reader_display_mode_system, R.string.reader_display_mode_system, SystemDisplayModeColors(normalColors, invertedColors));

    /**
     * fromName matches the exact, case-sensitive enum name: "DARK" gives DARK, while "dark", null
     * or an unknown name gives LIGHT.
     */
    companion object {
        /** The mode used when none has been chosen. */
        val DEFAULT = LIGHT

        /** The mode with the given name, or [DEFAULT] when there is none. */
        fun fromName(name: String?): AppDisplayMode = entries.firstOrNull { it.name == name } ?: DEFAULT
    }
}

/**
 * Some roles share a resource: accentBorderColor and articleListItemSelectionIndicatorColor reuse
 * the accent, and articleAudioDefaultColor reuses the foreground. factBoxColor takes the
 * PartFragmentBackground resource and articleAudioActiveColor the HighlightDefault one. The
 * inverted and sepia groups follow the same pattern.
 */
private val normalColors = ResourceDisplayModeColors(
    backgroundColor = ColorResources.articlePageNormalBackground,
    barBackgroundColor = ColorResources.articlePageNormalBarBackground,
    dialogBackgroundColor = ColorResources.articlePageNormalDialogBackground,
    foregroundColor = ColorResources.articlePageNormalForeground,
    accentColor = ColorResources.articlePageNormalAccent,
    accentBorderColor = ColorResources.articlePageNormalAccent,
    accentComplementaryColor = ColorResources.articlePageNormalAccentComplementary,
    articleListItemSectionTextColor = ColorResources.articlePageNormalSubtitle,
    articleListItemSelectionDividerColor = ColorResources.articlePageNormalSeparator,
    articleListItemSelectionIndicatorColor = ColorResources.articlePageNormalAccent,
    articleAudioDefaultColor = ColorResources.articlePageNormalForeground,
    articleAudioActiveColor = ColorResources.articlePageNormalHighlightDefault,
    factBoxColor = ColorResources.articlePageNormalPartFragmentBackground,
    cellSelectedColor = ColorResources.articlePageNormalCellSelectedBackground,
    ttsSpeedPopupBackground = ColorResources.articlePageNormalPopupViewBackground,
    ttsSpeedPopupDividerColor = ColorResources.articlePageNormalPopupViewSeparator,
    ttsSpeedPopupTextColor = ColorResources.articlePageNormalPopupViewForeground,
)

/**
 * Same role-to-resource mapping as normalColors over the Inverted group; DARK uses it, and SYSTEM
 * gets it as its second colors.
 */
private val invertedColors = ResourceDisplayModeColors(
    backgroundColor = ColorResources.articlePageInvertedBackground,
    barBackgroundColor = ColorResources.articlePageInvertedBarBackground,
    dialogBackgroundColor = ColorResources.articlePageInvertedDialogBackground,
    foregroundColor = ColorResources.articlePageInvertedForeground,
    accentColor = ColorResources.articlePageInvertedAccent,
    accentBorderColor = ColorResources.articlePageInvertedAccent,
    accentComplementaryColor = ColorResources.articlePageInvertedAccentComplementary,
    articleListItemSectionTextColor = ColorResources.articlePageInvertedSubtitle,
    articleListItemSelectionDividerColor = ColorResources.articlePageInvertedSeparator,
    articleListItemSelectionIndicatorColor = ColorResources.articlePageInvertedAccent,
    articleAudioDefaultColor = ColorResources.articlePageInvertedForeground,
    articleAudioActiveColor = ColorResources.articlePageInvertedHighlightDefault,
    factBoxColor = ColorResources.articlePageInvertedPartFragmentBackground,
    cellSelectedColor = ColorResources.articlePageInvertedCellSelectedBackground,
    ttsSpeedPopupBackground = ColorResources.articlePageInvertedPopupViewBackground,
    ttsSpeedPopupDividerColor = ColorResources.articlePageInvertedPopupViewSeparator,
    ttsSpeedPopupTextColor = ColorResources.articlePageInvertedPopupViewForeground,
)

/**
 * Used only by SEPIA; SYSTEM is not given it, so following the system setting picks between normal
 * and inverted colors alone.
 */
private val sepiaColors = ResourceDisplayModeColors(
    backgroundColor = ColorResources.articlePageSepiaBackground,
    barBackgroundColor = ColorResources.articlePageSepiaBarBackground,
    dialogBackgroundColor = ColorResources.articlePageSepiaDialogBackground,
    foregroundColor = ColorResources.articlePageSepiaForeground,
    accentColor = ColorResources.articlePageSepiaAccent,
    accentBorderColor = ColorResources.articlePageSepiaAccent,
    accentComplementaryColor = ColorResources.articlePageSepiaAccentComplementary,
    articleListItemSectionTextColor = ColorResources.articlePageSepiaSubtitle,
    articleListItemSelectionDividerColor = ColorResources.articlePageSepiaSeparator,
    articleListItemSelectionIndicatorColor = ColorResources.articlePageSepiaAccent,
    articleAudioDefaultColor = ColorResources.articlePageSepiaForeground,
    articleAudioActiveColor = ColorResources.articlePageSepiaHighlightDefault,
    factBoxColor = ColorResources.articlePageSepiaPartFragmentBackground,
    cellSelectedColor = ColorResources.articlePageSepiaCellSelectedBackground,
    ttsSpeedPopupBackground = ColorResources.articlePageSepiaPopupViewBackground,
    ttsSpeedPopupDividerColor = ColorResources.articlePageSepiaPopupViewSeparator,
    ttsSpeedPopupTextColor = ColorResources.articlePageSepiaPopupViewForeground,
)
