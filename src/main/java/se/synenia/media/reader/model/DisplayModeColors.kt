/*
 * Declares the color palette of a display mode. Each color is a color Int property, and getColor
 * looks up a subset of them by ColorType key for a Context, so callers can pick a color by enum
 * instead of by property.
 */
package se.synenia.media.reader.model

import android.content.Context

/**
 * Colors of a display mode, which can also be resolved by [ColorType] for a given [Context].
 */
interface DisplayModeColors {

    /**
     * Keys for getColor. It has fourteen entries, one for each property except the three
     * ttsSpeedPopup colors, which can only be read as properties.
     */
    enum class ColorType {
        backgroundColor,
        foregroundColor,
        barBackgroundColor,
        dialogBackgroundColor,
        accentColor,
        accentBorderColor,
        accentComplementaryColor,
        articleListItemSectionTextColor,
        articleListItemSelectionDividerColor,
        articleListItemSelectionIndicatorColor,
        articleAudioDefaultColor,
        articleAudioActiveColor,
        factBoxColor,
        cellSelectedColor
    }

    val backgroundColor: Int
    val barBackgroundColor: Int
    val dialogBackgroundColor: Int
    val foregroundColor: Int
    val accentColor: Int
    val accentBorderColor: Int
    val accentComplementaryColor: Int
    val articleListItemSectionTextColor: Int
    val articleListItemSelectionDividerColor: Int
    val articleListItemSelectionIndicatorColor: Int
    val articleAudioDefaultColor: Int
    val articleAudioActiveColor: Int
    val factBoxColor: Int
    val cellSelectedColor: Int
    val ttsSpeedPopupBackground: Int
    val ttsSpeedPopupDividerColor: Int
    val ttsSpeedPopupTextColor: Int

    fun getColor(colorType: ColorType, context: Context): Int
}
