/*
 * Holds the start page's state as one of two cases: a loaded page with its tab, color, product and
 * login settings, or an error wrapping the throwable that caused it.
 */
package se.synenia.media.reader.screens.startpage

import se.synenia.media.reader.screens.startpage.model.TabPage
import se.synenia.prenly.domain.model.CollectiveWorkMode
import se.synenia.prenly.domain.model.InAppProduct
import unnamed.ColorSpec

sealed class StartPageModel {
    data class Success(
        val hasData: Boolean,
        val tabPagesModel: TabPagesModel,
        val topBarBackgroundColor: ColorSpec,
        val hasProducts: Boolean,
        val inAppProducts: List<InAppProduct>,
        val isLoginModuleExternal: Boolean,
        val collectiveWorkMode: CollectiveWorkMode
    ) : StartPageModel() {
        /**
         * Keeps the tab list together with the tab bar's colors.
         */
        data class TabPagesModel(
            val tabPages: List<TabPage>,
            val tabBarBackgroundColor: ColorSpec,
            val tabBarSelectedTextColor: ColorSpec
        )
    }

    /**
     * True only for Error, so callers can branch without a when.
     */
    fun isError() = this is Error

    data class Error(val throwable: Throwable) : StartPageModel()
}
