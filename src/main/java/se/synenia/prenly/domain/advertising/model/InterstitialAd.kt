/*
 * Describes one interstitial ad with page and part lists, a title id and optional scripts for
 * portrait and landscape.
 */
package se.synenia.prenly.domain.advertising.model

data class InterstitialAd(
    val id: String,
    val name: String,
    val pages: List<Int>,
    val parts: List<Int>,
    val titleId: Int,
    val scriptPortrait: String?,
    val scriptLandscape: String?,
)
