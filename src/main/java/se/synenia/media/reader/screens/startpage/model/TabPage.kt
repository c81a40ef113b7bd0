/*
 * Describes one start-page tab as an immutable value: its position, icon, optional name with a
 * string-resource fallback, kind, top-bar colors and optional web-content settings.
 */
package se.synenia.media.reader.screens.startpage.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize
import unnamed.ColorSpec

data class TabPage(
    val index: Int,
    @DrawableRes val icon: Int,
    val name: String?,
    @StringRes val fallbackNameResourceId: Int,
    val type: TabPageType,
    val customTabProperties: CustomTabProperties? = null,

    val topBarBackgroundColor: ColorSpec,
    val topBarTextColor: ColorSpec
) {
    /**
     * Built from the kind and position, so ARCHIVE at index 2 gives "tab-archive-2"; two pages
     * with the same type and index get the same id.
     */
    val id = "tab-${type.name.lowercase()}-${index}"

    enum class TabPageType {
        START, ARCHIVE, MY_CONTENT, TITLE_PAGE, PODCASTS, SETTINGS, CUSTOM
    }

    /**
     * Parcelize generates the Parcelable code, so these settings can be put into a Bundle even
     * though the enclosing TabPage is not Parcelable.
     */
    @Parcelize
    data class CustomTabProperties(
        val showBrowserNavigator: Boolean,
        val enableJsBridge: Boolean,
        val extraHttpHeaders: List<String>,
        val url: String,
        val contributesContentToStartPage: Boolean
    ): Parcelable
}
