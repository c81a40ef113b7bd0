/*
 * Holds the title page settings: favorites toggle, optional error text color, purchase and login
 * flags, top bar colors and collective work mode.
 */
package se.synenia.prenly.domain.configuration.model

import se.synenia.prenly.domain.model.CollectiveWorkMode
import se.synenia.prenly.domain.model.InAppProduct
import se.synenia.prenly.domain.model.color.ThemeConfig

data class TitlePageConfiguration(
    val favoriteTitlesEnabled: Boolean,
    val errorTextColor: String?,
    val hasProducts: Boolean,
    val inAppProducts: List<InAppProduct>,
    val isLoginModuleExternal: Boolean,
    val topBarColors: ThemeConfig.TopBarColors,
    val collectiveWorkMode: CollectiveWorkMode
)
