/*
 * Sealed set of six launch steps for the start page; only StartPage carries data, a
 * StartPageModel, while the other five are data objects.
 */
package se.synenia.media.reader.screens.startpage

sealed interface StartPageLaunchStep {
    data class StartPage(val model: StartPageModel): StartPageLaunchStep
    data object TitlesPicker : StartPageLaunchStep
    data object NotificationPermission : StartPageLaunchStep
    data object NotificationSettings : StartPageLaunchStep
    data object Instructions : StartPageLaunchStep
    data object Loading : StartPageLaunchStep
}
