package se.synenia.prenly.domain.model

/** A store purchase to be validated by the backend. */
open class PurchaseValidationParams(
    val packageName: String,
    val productIds: List<String>,
    val purchaseToken: String,
)
