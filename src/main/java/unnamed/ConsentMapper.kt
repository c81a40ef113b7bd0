/*
 * Converts consent settings between the storage model and the domain's Cmp types, in both
 * directions. Storage keeps features as string ids in three lists, one per purpose, while the
 * domain keeps a map from Cmp.Purpose to Cmp.Feature lists. Cmp.Feature.byId resolves ids on the
 * way in, and Feature.id writes them back out.
 */
package unnamed

import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.FeatureByPurpose
import se.synenia.storage.model.appconfig.CmpStorageModel

/** Maps stored consent settings to the domain model, and back. Unknown feature ids are dropped. */
object ConsentMapper {
    /**
     * The map always holds all three purposes, even when a list ends up empty.
     */
    @JvmStatic
    fun toFeatureByPurpose(stored: CmpStorageModel.FeatureByPurpose): FeatureByPurpose =
        FeatureByPurpose(
            mapOf(
                Cmp.Purpose.FUNCTIONAL to stored.functional.mapNotNull(Cmp.Feature::byId),
                Cmp.Purpose.ANALYTICAL to stored.analytical.mapNotNull(Cmp.Feature::byId),
                Cmp.Purpose.MARKETING to stored.marketing.mapNotNull(Cmp.Feature::byId),
            )
        )

    @JvmStatic
    fun toFeatureMap(idsByFeature: Map<String, List<String>>): Map<Cmp.Feature, List<String>> =
        idsByFeature.mapNotNull { (featureId, ids) -> Cmp.Feature.byId(featureId)?.let { it to ids } }.toMap()

    /**
     * A purpose missing from the map is written as an empty list through orEmpty.
     */
    @JvmStatic
    fun toStorage(featureByPurpose: FeatureByPurpose): CmpStorageModel.FeatureByPurpose =
        CmpStorageModel.FeatureByPurpose(
            functional = featureByPurpose.features[Cmp.Purpose.FUNCTIONAL].orEmpty().map { it.id },
            analytical = featureByPurpose.features[Cmp.Purpose.ANALYTICAL].orEmpty().map { it.id },
            marketing = featureByPurpose.features[Cmp.Purpose.MARKETING].orEmpty().map { it.id },
        )

    /**
     * If two features shared an id, mapKeys would keep only the later entry's list.
     */
    @JvmStatic
    fun toStorageFeatureMap(idsByFeature: Map<Cmp.Feature, List<String>>): Map<String, List<String>> =
        idsByFeature.mapKeys { (feature, _) -> feature.id }
}
