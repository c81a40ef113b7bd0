package se.synenia.media.reader.utils

import android.content.Context

/** Facts about the device's screen. */
object DeviceUtils {
    /** Screens narrower than this (in dp, on their shortest side) count as small. */
    private const val SMALL_SCREEN_WIDTH_DP = 360

    @JvmStatic
    fun deviceHasSmallScreen(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp < SMALL_SCREEN_WIDTH_DP
}
