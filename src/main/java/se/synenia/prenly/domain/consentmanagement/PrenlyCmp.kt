package se.synenia.prenly.domain.consentmanagement

/** The app's own consent dialog, with its texts and how long consents last (in seconds). */
data class PrenlyCmp(
    override val featureByPurpose: FeatureByPurpose,
    override val versionHash: String,
    val config: Config,
) : Cmp {
    data class Config(
        val texts: PrenlyCmpTexts,
        val consentExpiresIn: Int,
        val fullyRejectedConsentExpiresIn: Int,
    ) {
        data class PrenlyCmpTexts(
            val introduction: PrenlyCmpTextComponent,
            val customSettings: PrenlyCmpTextComponent,
            val purposes: List<PrenlyPurposes>,
        )

        data class PrenlyCmpTextComponent(val heading: String, val descriptionHtml: String)

        /** A purpose as shown in the settings dialog; consented and expanded are dialog state. */
        data class PrenlyPurposes(
            val id: String,
            val heading: String,
            val descriptionHtml: String,
            val consented: Boolean = false,
            val expanded: Boolean = false,
        )
    }
}
