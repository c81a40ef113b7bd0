/*
 * Implements DisplayModeColors for the follow-system mode by forwarding every property and
 * getColor to one of two wrapped palettes, chosen again on each call from whether the context is
 * in night mode. Properties take no context argument, so they read the application context from
 * Koin, while getColor uses the caller's context instead. Nothing is cached, so a change of system
 * theme shows up on the next read.
 */
package se.synenia.media.reader.model

import android.content.Context

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import unnamed.systemIsNight

/**
 * Delegates to the light or the dark colors depending on the system night mode,
 * with access to the application context via KoinComponent
 */
class SystemDisplayModeColors(
    private val lightColors: DisplayModeColors,
    private val darkColors: DisplayModeColors
) : DisplayModeColors, KoinComponent {

    /**
     * Looked up through Koin on every access, so a Context must be registered in Koin before any
     * property is read.
     */
    private val applicationContext: Context
        get() = get()

    private fun getDelegate(context: Context = applicationContext) =
        if (context.systemIsNight()) darkColors else lightColors

    override val backgroundColor get() = getDelegate().backgroundColor
    override val barBackgroundColor get() = getDelegate().barBackgroundColor

    override val dialogBackgroundColor get() = getDelegate().dialogBackgroundColor
    override val foregroundColor get() = getDelegate().foregroundColor

    override val accentColor get() = getDelegate().accentColor
    override val accentBorderColor get() = getDelegate().accentBorderColor
    override val accentComplementaryColor get() = getDelegate().accentComplementaryColor
    override val cellSelectedColor get() = getDelegate().cellSelectedColor

    override val articleListItemSectionTextColor
        get() = getDelegate().articleListItemSectionTextColor
    override val articleListItemSelectionDividerColor
        get() = getDelegate().articleListItemSelectionDividerColor
    override val articleListItemSelectionIndicatorColor
        get() = getDelegate().articleListItemSelectionIndicatorColor

    override val articleAudioDefaultColor get() = getDelegate().articleAudioDefaultColor
    override val articleAudioActiveColor get() = getDelegate().articleAudioActiveColor
    override val factBoxColor get() = getDelegate().factBoxColor
    override val ttsSpeedPopupBackground get() = getDelegate().ttsSpeedPopupBackground
    override val ttsSpeedPopupDividerColor get() = getDelegate().ttsSpeedPopupDividerColor
    override val ttsSpeedPopupTextColor get() = getDelegate().ttsSpeedPopupTextColor

    /**
     * Uses the given context rather than the application one, so a screen whose own configuration
     * differs from the application's gets the matching palette.
     */
    override fun getColor(colorType: DisplayModeColors.ColorType, context: Context): Int {
        return getDelegate(context).getColor(colorType, context)
    }
}
