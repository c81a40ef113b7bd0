package se.synenia.prenly.domain.model

/** A product that can be bought in the app and the titles it unlocks. */
data class InAppProduct(
    val productName: String,
    val purchaseType: String,
    val titleIds: List<Int>,
    val active: Boolean,
)
