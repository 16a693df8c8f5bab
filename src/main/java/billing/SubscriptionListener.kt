package billing

/** Told of the subscriptions: prices, a purchase, a restored subscription, a failed purchase. */
interface SubscriptionListener {
    fun onPricesUpdated(iapKeyPrices: Map<String, List<ProductInfo>>)

    fun onSubscriptionPurchased(purchaseInfo: PurchaseInfo)

    fun onSubscriptionRestored(purchaseInfo: PurchaseInfo)

    fun onPurchaseFailed(purchaseInfo: PurchaseInfo?, errorCode: Int?)
}
