/*
 * Groups interstitial ads with a premium-ads flag. The ads default to an empty list.
 */
package se.synenia.prenly.domain.advertising.model

data class InterstitialsConfiguration(
    val premiumAdsEnabled: Boolean,
    val ads: List<InterstitialAd> = emptyList(),
)
