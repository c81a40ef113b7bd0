/*
 * An RxJava mapping step that turns transfer objects into domain ads, copying fields one to one
 * and adding the title id given at construction.
 */
package unnamed

import io.reactivex.rxjava3.functions.Function
import se.synenia.prenly.domain.advertising.model.InterstitialAd
import se.synenia.prenlyapi.api.model.InterstitialAdTO

/** Maps a title's active interstitial ads; every ad gets [titleId]. */
class InterstitialAdsMapper(private val titleId: Int, val kind: Int) : Function<List<InterstitialAdTO>, List<InterstitialAd>> {
    /**
     * Keeps order and size; an empty list maps to an empty list.
     */
    override fun apply(ads: List<InterstitialAdTO>): List<InterstitialAd> =
        ads.map { InterstitialAd(it.id, it.name, it.pages, it.parts, titleId, it.scriptPortrait, it.scriptLandscape) }
}
