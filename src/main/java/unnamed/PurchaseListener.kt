package unnamed

/** Told when the backend rejects a store purchase, with the backend's reason code. */
interface PurchaseListener {
    fun purchaseValidationFailed(code: Int)
}
