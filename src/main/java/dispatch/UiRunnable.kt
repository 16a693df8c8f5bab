package dispatch

import billing.BillingManager
import billing.ProductInfo

/**
 * Posted to the main thread by the product query. Kind 13: tells the purchase and subscription
 * listeners the prices, by product id.
 */
class UiRunnable(
    val kind: Int,
    val manager: BillingManager,
    val prices: Map<String, List<ProductInfo>>
) : Runnable {
    override fun run() {
        for (listener in manager.purchaseListeners) {
            listener.onPricesUpdated(prices)
        }
        for (listener in manager.subscriptionListeners) {
            listener.onPricesUpdated(prices)
        }
    }
}
