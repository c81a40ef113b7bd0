package se.synenia.prenly.domain.consentmanagement

/** Consent through Sourcepoint; purposeIds maps each purpose to Sourcepoint's purpose ids. */
data class SourcepointCmp(
    override val featureByPurpose: FeatureByPurpose,
    override val versionHash: String,
    val config: Config,
) : Cmp {
    data class Config(
        val accountId: Int,
        val propertyId: Int,
        val propertyName: String,
        val privacyManagerId: String,
        val purposeIds: Map<Cmp.Purpose, List<String>>,
    )
}
