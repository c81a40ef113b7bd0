/*
 * Didomi's Cmp variant, with its Didomi setup in Config.
 */
package se.synenia.prenly.domain.consentmanagement

/** Consent through Didomi. */
data class DidomiCmp(
    override val featureByPurpose: FeatureByPurpose,
    override val versionHash: String,
    val config: Config,
) : Cmp {
    /**
     * One Didomi purpose id per purpose, and a list of vendor ids per feature.
     */
    data class Config(
        val apiKey: String,
        val noticeId: String,
        val purposeIds: Map<Cmp.Purpose, String>,
        val vendorIdsByFeature: Map<Cmp.Feature, List<String>>,
    )
}
