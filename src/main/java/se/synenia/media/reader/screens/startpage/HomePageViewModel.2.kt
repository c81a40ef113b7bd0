package se.synenia.media.reader.screens.startpage

import se.synenia.media.reader.R
import se.synenia.media.reader.base.R as BaseR
import se.synenia.media.reader.event.net.NoInternetCause
import se.synenia.media.reader.screens.startpage.model.HomePageState
import se.synenia.prenly.domain.model.HttpError
import se.synenia.prenly.domain.model.startpage.StartPageTopBar

import unnamed.ColorResources
import unnamed.resolveColor

/**
 * A null cause is treated like NO_INTERNET here and in the two text mappings below, so an unknown
 * cause shows the no-connection variant.
 */
internal fun NoInternetCause?.errorImage(): Int = when (this) {
    null, NoInternetCause.NO_INTERNET -> R.drawable.no_internet_connection
    NoInternetCause.UNREACHABLE_SERVER -> R.drawable.connect_problem
}

internal fun NoInternetCause?.infoText(): Int = when (this) {
    null, NoInternetCause.NO_INTERNET -> BaseR.string.connection_error_no_internet
    NoInternetCause.UNREACHABLE_SERVER -> BaseR.string.connection_error_server_unavailable
}

internal fun NoInternetCause?.retryInstructionsText(): Int = when (this) {
    null, NoInternetCause.NO_INTERNET -> BaseR.string.connection_error_instructions_retry
    NoInternetCause.UNREACHABLE_SERVER -> BaseR.string.connection_error_server_unavailable_instructions
}

/**
 * A [Throwable] that is a [HttpError.ServerUnreachableError]
 * maps to [NoInternetCause.UNREACHABLE_SERVER]; everything else maps to [NoInternetCause.NO_INTERNET].
 */
internal fun Throwable.toNoInternetCause(): NoInternetCause = when (this) {
    is HttpError.ServerUnreachableError -> NoInternetCause.UNREACHABLE_SERVER
    else -> NoInternetCause.NO_INTERNET
}

/**
 * This when has no else branch, so a new domain icon variant will not compile until it is mapped
 * here.
 */
private fun StartPageTopBar.UserPreferredTitleIcon.toUIModel() = when (this) {
    StartPageTopBar.UserPreferredTitleIcon.Random -> HomePageState.Content.StartPageTopBar.UserPreferredTitleIcon.Random
    StartPageTopBar.UserPreferredTitleIcon.Newspaper -> HomePageState.Content.StartPageTopBar.UserPreferredTitleIcon.Newspaper
}

/**
 * A null receiver yields null, so a missing top bar produces no UI model.
 */
internal fun StartPageTopBar?.toUiModel(): HomePageState.Content.StartPageTopBar? =
    this?.let {
        // Each color falls back to its own default: the start-page top-bar background one and the
        // navigation-bar text one.
        HomePageState.Content.StartPageTopBar(
            backgroundColor = it.backgroundColor.resolveColor(ColorResources.startPageTopBarBackgroundDefault),
            lightImage = it.lightImage,
            darkImage = it.darkImage,
            textColor = it.textColor.resolveColor(ColorResources.navigationBarTextDefault),
            hidden = it.hidden,
            userPreferredTitleIcon = it.userPreferredTitleIcon.toUIModel(),
        )
    }
