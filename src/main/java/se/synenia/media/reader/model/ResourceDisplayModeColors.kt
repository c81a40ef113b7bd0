/*
 * Holds one color resource id for each display mode color and turns a requested color type into an
 * actual color. getColor maps the type to its resource id through colorRes, then resolves that id
 * against the given context. Because this is a data class, two instances are equal only when all
 * seventeen ids match.
 */
package se.synenia.media.reader.model

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Display mode colors given as color resource ids, resolved against the context passed to
 * [getColor].
 */
data class ResourceDisplayModeColors(
    @ColorRes override val backgroundColor: Int,
    @ColorRes override val barBackgroundColor: Int,
    @ColorRes override val dialogBackgroundColor: Int,
    @ColorRes override val foregroundColor: Int,
    @ColorRes override val accentColor: Int,
    @ColorRes override val accentBorderColor: Int,
    @ColorRes override val accentComplementaryColor: Int,
    @ColorRes override val articleListItemSectionTextColor: Int,
    @ColorRes override val articleListItemSelectionDividerColor: Int,
    @ColorRes override val articleListItemSelectionIndicatorColor: Int,
    @ColorRes override val articleAudioDefaultColor: Int,
    @ColorRes override val articleAudioActiveColor: Int,
    @ColorRes override val factBoxColor: Int,
    @ColorRes override val cellSelectedColor: Int,
    @ColorRes override val ttsSpeedPopupBackground: Int,
    @ColorRes override val ttsSpeedPopupDividerColor: Int,
    @ColorRes override val ttsSpeedPopupTextColor: Int,
) : DisplayModeColors {

    /**
     * Returns a resolved color value, not a resource id. ContextCompat.getColor looks the id up in
     * the context's resources, so the result follows that context's configuration. An id with no
     * matching resource throws.
     */
    override fun getColor(colorType: DisplayModeColors.ColorType, context: Context): Int =
        ContextCompat.getColor(context, colorRes(colorType))

    /**
     * The when has no else branch, so it must name every ColorType. A newly added type will not
     * compile until it gets a branch here.
     */
    @ColorRes
    private fun colorRes(colorType: DisplayModeColors.ColorType): Int = when (colorType) {
        // Each type yields the field of the same name. For example, getColor(accentColor, context)
        // resolves the accentColor id.
        DisplayModeColors.ColorType.backgroundColor -> backgroundColor
        DisplayModeColors.ColorType.foregroundColor -> foregroundColor
        DisplayModeColors.ColorType.barBackgroundColor -> barBackgroundColor
        DisplayModeColors.ColorType.dialogBackgroundColor -> dialogBackgroundColor
        DisplayModeColors.ColorType.accentColor -> accentColor
        DisplayModeColors.ColorType.accentBorderColor -> accentBorderColor
        DisplayModeColors.ColorType.accentComplementaryColor -> accentComplementaryColor
        DisplayModeColors.ColorType.articleListItemSectionTextColor -> articleListItemSectionTextColor
        DisplayModeColors.ColorType.articleListItemSelectionDividerColor -> articleListItemSelectionDividerColor
        DisplayModeColors.ColorType.articleListItemSelectionIndicatorColor -> articleListItemSelectionIndicatorColor
        DisplayModeColors.ColorType.articleAudioDefaultColor -> articleAudioDefaultColor
        DisplayModeColors.ColorType.articleAudioActiveColor -> articleAudioActiveColor
        DisplayModeColors.ColorType.factBoxColor -> factBoxColor
        DisplayModeColors.ColorType.cellSelectedColor -> cellSelectedColor
    }
}
