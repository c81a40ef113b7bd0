package se.synenia.prenly.domain.consentmanagement

/** For each consent purpose, the features that need it. */
data class FeatureByPurpose(val features: Map<Cmp.Purpose, List<Cmp.Feature>> = emptyMap()) {
    /** The purposes [feature] needs consent for, in purpose order. */
    fun purposesFor(feature: Cmp.Feature): List<Cmp.Purpose> =
        Cmp.Purpose.entries.filter { features[it]?.contains(feature) == true }
}
