/*
 * Describes the app's configurable colors as StateFlows of plain data classes: AppThemeConfig
 * groups the top bar, tab bar, podcast premium strip and button colors, and defaultThemeConfig
 * fills every slot from a color resource. Collectors read the current value at once and are told
 * of later values the provider sets.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

/** The app's configurable colors, as the current configuration sets them. */
interface ThemeProvider {
    /**
     * The whole theme; a StateFlow always holds a value, so readers need no null check and a new
     * collector gets the current theme immediately.
     */
    val themeConfig: StateFlow<AppThemeConfig>
    /**
     * Button colors on their own, for readers that need only them; they have the same type as
     * AppThemeConfig's _button field.
     */
    val buttonColors: StateFlow<ButtonThemeColors>
}

/** Theme colors for the top bar, tab bar, podcast labels and buttons. */
data class AppThemeConfig(
    val self: TopBarThemeColors,
    val _tab: TabBarThemeColors,
    val _podcast: PodcastThemeColors,
    val _button: ButtonThemeColors,
)

data class TopBarThemeColors(
    val navigationBarBackgroundColor: ColorSpec,
    val navigationBarTextColor: ColorSpec,
)

data class TabBarThemeColors(
    val tabbarBackgroundColor: ColorSpec,
    val tabbarNonselectedItemColor: ColorSpec,
    val tabbarSelectedItemColor: ColorSpec,
)

data class PodcastThemeColors(
    val premiumStripTextColor: ColorSpec,
    val premiumStripBackgroundColor: ColorSpec,
)

/**
 * In the default theme these come from the normal alert button background and text resources.
 */
data class ButtonThemeColors(
    val backgroundColor: ColorSpec,
    val textColor: ColorSpec,
)

/** The theme with no configured colors: every color is its default resource. */
val defaultThemeConfig = AppThemeConfig(
    self = TopBarThemeColors(
        navigationBarBackgroundColor = colorSpecOf(null, ColorResources.navigationBarBackgroundDefault),
        navigationBarTextColor = colorSpecOf(null, ColorResources.navigationBarTextDefault),
    ),
    _tab = TabBarThemeColors(
        tabbarBackgroundColor = colorSpecOf(null, ColorResources.tabbarBackgroundDefault),
        tabbarNonselectedItemColor = colorSpecOf(null, ColorResources.tabbarNonselectedItemTextDefault),
        tabbarSelectedItemColor = colorSpecOf(null, ColorResources.tabbarSelectedItemTextDefault),
    ),
    _podcast = PodcastThemeColors(
        premiumStripTextColor = colorSpecOf(null, ColorResources.podcastPremiumText),
        premiumStripBackgroundColor = colorSpecOf(null, ColorResources.podcastPremiumTextBackground),
    ),
    _button = ButtonThemeColors(
        backgroundColor = colorSpecOf(null, ColorResources.alertNormalButtonBackground),
        textColor = colorSpecOf(null, ColorResources.alertNormalButtonText),
    ),
)
