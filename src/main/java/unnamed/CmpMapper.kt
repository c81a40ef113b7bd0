/*
 * Builds the domain consent model from the API's. Purpose lists become Cmp.Feature lists, and id
 * maps are handed to ConsentMapper.
 */
package unnamed

import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.FeatureByPurpose
import se.synenia.prenlyapi.api.model.appconfig.FeatureByPurposeTO

/** Maps the API's consent settings to the domain model. Unknown feature ids are dropped. */
object CmpMapper {
    /**
     * The map always holds all three purposes, even when a list is empty after unknown ids are
     * dropped.
     */
    @JvmStatic
    fun toFeatureByPurpose(to: FeatureByPurposeTO): FeatureByPurpose =
        FeatureByPurpose(
            mapOf(
                Cmp.Purpose.FUNCTIONAL to to.functional.mapNotNull(Cmp.Feature::byId),
                Cmp.Purpose.ANALYTICAL to to.analytical.mapNotNull(Cmp.Feature::byId),
                Cmp.Purpose.MARKETING to to.marketing.mapNotNull(Cmp.Feature::byId),
            )
        )

    @JvmStatic
    fun toIdsByFeature(idsByFeature: Map<String, List<String>>): Map<Cmp.Feature, List<String>> =
        ConsentMapper.toFeatureMap(idsByFeature)
}
