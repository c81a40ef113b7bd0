/*
 * Represents the result of loading start page settings as one of two cases: a Success that carries
 * page content, tab pages, theme colors and purchase and login flags, or an Error that wraps the
 * thrown cause.
 */
package se.synenia.prenly.domain.configuration.model

import se.synenia.prenly.domain.model.CollectiveWorkMode
import se.synenia.prenly.domain.model.InAppProduct
import se.synenia.prenly.domain.model.StartPageData
import se.synenia.prenly.domain.model.TitlePage
import se.synenia.prenly.domain.model.color.DualColor
import se.synenia.prenly.domain.model.startpage.TabPage
import unnamed.SerializerAnnotation

sealed interface StartPageConfiguration {
    /**
     * startPage and titlePage are both nullable, so a success can lack either page.
     */
    data class Success(
        @property:SerializerAnnotation
        val startPage: StartPageData?,
        val titlePage: TitlePage?,
        val tabPages: List<TabPage>,
        val themeTopBarBackgroundColor: DualColor,
        val themeTopBarTextColor: DualColor,
        val tabBarBackgroundColor: DualColor,
        val tabBarSelectedTextColor: DualColor,
        val hasProducts: Boolean,
        val inAppProducts: List<InAppProduct>,
        val isLoginModuleExternal: Boolean,
        val collectiveWorkMode: CollectiveWorkMode,
    ) : StartPageConfiguration

    /**
     * Keeps the original Throwable so callers can inspect the failure.
     */
    data class Error(val error: Throwable) : StartPageConfiguration

    val isError: Boolean get() = this is Error
}
