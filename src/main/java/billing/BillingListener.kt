package billing

/** Told of the in-app products: prices, a purchase, a restored purchase, a failed purchase. */
interface BillingListener {
    fun onPricesUpdated(iapKeyPrices: Map<String, List<ProductInfo>>)

    fun onProductPurchased(purchaseInfo: PurchaseInfo)

    fun onProductRestored(purchaseInfo: PurchaseInfo)

    fun onPurchaseFailed(purchaseInfo: PurchaseInfo?, errorCode: Int?)
}
