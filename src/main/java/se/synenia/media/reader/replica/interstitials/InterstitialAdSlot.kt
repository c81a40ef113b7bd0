/*
 * Immutable value holding a slot's id, page and part numbers, optional portrait and landscape
 * scripts, and a premium-ads flag.
 */
package se.synenia.media.reader.replica.interstitials

/**
 * As a data class, equality, hashCode and copy cover all six constructor properties.
 */
data class InterstitialAdSlot(
    val id: String,
    val pageNumber: Int,
    val partId: Int,
    val scriptPortrait: String?,
    val scriptLandscape: String?,
    val premiumAdsEnabled: Boolean,
)
