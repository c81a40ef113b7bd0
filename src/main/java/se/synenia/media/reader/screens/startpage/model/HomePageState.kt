/*
 * Models the home page screen as a loading marker, an error with three Int values for image and
 * texts, or content whose fields all have defaults.
 */
package se.synenia.media.reader.screens.startpage.model

import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import se.synenia.prenly.domain.model.StartPageLayout
import unnamed.ColorResources
import unnamed.ColorSpec

sealed interface HomePageState {
    data object Loading : HomePageState

    data class Error(
        val errorImageResource: Int,
        val infoText: Int,
        val retryInstructionsText: Int
    ) : HomePageState

    /**
     * Content() with no arguments is valid: every field but the background defaults to null, and
     * the background is a ColorSpec with two nulls and the default start page background.
     */
    data class Content(
        val startPageChecksum: String? = null,
        val startPageWithTitlesChecksum: String? = null,
        val userPreferredTitle: UserTitleSelection? = null,
        val backgroundColor: ColorSpec = ColorSpec(
            null,
            null,
            ColorResources.startPageBackgroundDefault
        ),
        val backgroundImage: String? = null,
        val topBar: StartPageTopBar? = null,
        val layout: StartPageLayout? = null
    ) : HomePageState {

        /**
         * backgroundColor and textColor must be given; the top bar otherwise defaults to shown,
         * with no images and the Random icon.
         */
        data class StartPageTopBar(
            val backgroundColor: ColorSpec,
            val lightImage: String? = null,
            val darkImage: String? = null,
            val textColor: ColorSpec,
            val hidden: Boolean = false,
            val userPreferredTitleIcon: UserPreferredTitleIcon = UserPreferredTitleIcon.Random
        ) {
            enum class UserPreferredTitleIcon {
                Random,
                Newspaper
            }
        }
    }
}
