package se.synenia.prenly.domain.consentmanagement

/** No consent management: nothing needs consent. */
data class NoCmp(
    override val featureByPurpose: FeatureByPurpose = FeatureByPurpose(),
    override val versionHash: String = "",
) : Cmp
