/*
 * Usercentrics' Cmp variant, with its setup in Config.
 */
package se.synenia.prenly.domain.consentmanagement

/** Consent through Usercentrics. */
data class UsercentricsCmp(
    override val featureByPurpose: FeatureByPurpose,
    override val versionHash: String,
    val config: Config,
) : Cmp {
    /**
     * Usercentrics service ids, listed per feature.
     */
    data class Config(
        val settingsId: String,
        val serviceIdsByFeature: Map<Cmp.Feature, List<String>>,
    )
}
