package se.synenia.prenly.domain.model

/** A purchase of a product that unlocks one resource (e.g. an issue). */
class ProductPurchaseValidationParams(
    packageName: String,
    productIds: List<String>,
    purchaseToken: String,
    val resourceId: String?,
) : PurchaseValidationParams(packageName, productIds, purchaseToken)
