/*
 * Holds the overview's titles, an optional no-internet error and the top bar's colors.
 */
package se.synenia.media.reader.screens.titlesoverview

import se.synenia.media.reader.event.net.NoInternetCause
import unnamed.ColorResources
import unnamed.ColorSpec
import unnamed.colorSpecOf

/**
 * Error defaults to null, and both colors default to the navigation bar's default color resources.
 */
data class TitleOverviewState(
    val titles: List<OverviewTitle>,
    val error: NoInternetCause? = null,
    val topBarBackgroundColor: ColorSpec = colorSpecOf(null, ColorResources.navigationBarBackgroundDefault),
    val topBarTextColor: ColorSpec = colorSpecOf(null, ColorResources.navigationBarTextDefault)
)
