/*
 * Fetches interstitial ads for a content node and combines them with the app configuration.
 * getInterstitialsConfiguration reads the first emitted configuration and requests ads only for
 * node ids listed there; other nodes get a configuration carrying just the enabled flag. Every
 * lookup goes through requestInterstitialAds, which turns any exception into null, so callers
 * treat a failure like an absent result.
 */
package unnamed

import kotlinx.coroutines.flow.first
import se.synenia.prenly.domain.advertising.model.InterstitialAd
import se.synenia.prenly.domain.advertising.model.InterstitialsConfiguration
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.net.DataResult

class InterstitialAdRepository(
    val repository: Repository,
    val configurationRepository: ConfigurationRepository
) {
    suspend fun requestInterstitialAds(contentNodeId: Int): DataResult<List<InterstitialAd>>? {
        return try {
            k(repository.requestInterstitialAds(contentNodeId), kn4.FIRST_OR_DEFAULT)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getInterstitialsConfiguration(
        contentNodeId: Int
    ): InterstitialsConfiguration {
        val configuration = configurationRepository.configuration.first()
        val hasInterstitialsEnabled = configuration.interstitialsContentNodeIds.contains(contentNodeId)

        if (!hasInterstitialsEnabled)
            return InterstitialsConfiguration(configuration.interstitialsEnabled)

        // A failed request or missing data yields an empty ad list rather than an error.
        val interstitials = requestInterstitialAds(contentNodeId)?.data ?: emptyList()
        return InterstitialsConfiguration(configuration.interstitialsEnabled, interstitials)
    }

    suspend fun findInterstitialAd(
        contentNodeId: Int,
        interstitialAdId: String
    ): InterstitialAd? {
        // A failed request returns null, the same as when no ad has that id.
        val interstitials = requestInterstitialAds(contentNodeId)?.data ?: return null
        return interstitials.find { it.id == interstitialAdId }
    }
}
