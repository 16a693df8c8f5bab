/*
 * Runs a Play Billing client from connection to owned purchases. connect starts the client and, on
 * an OK setup, invokes ProductQueryAction. queryProductDetails fills productMap, posts a price map
 * to the main thread and then runs the next step, and onProductDetailsQueried feeds the owned
 * purchases of both types to processPurchases as restores. Results of a purchase flow arrive in
 * onPurchasesUpdated, and each completed purchase is consumed or acknowledged before
 * MainThreadAction objects are posted through the main-looper handler. productOwned and
 * purchaseFailed send results out to the three listener lists.
 */
package billing

import com.ads.control.activity.BaseAdsActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import dispatch.MainThreadAction
import dispatch.UiRunnable
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * The billing service behind BillingConnector, over Play Billing. Once connected it queries the
 * in-app products, then the subscriptions (ProductQueryAction), publishes their prices, then
 * restores what the user owns (connectCoroutine -> onProductDetailsQueried). launchPurchase starts
 * a purchase flow (PurchaseFlowLauncher); its result comes back through onPurchasesUpdated. The
 * listeners are called on the main thread.
 */
class BillingManager(
    context: Context,
    nonConsumableKeys: List<String>,
    val consumableKeys: List<String>,
    subscriptionKeys: List<String>,
    /** The licence key (remote config gg_service_key) as the connector was given it. */
    val key: String?
) : PurchasesUpdatedListener {
    /**
     * Called from BillingPostAction with (isConnected, responseCode); this can happen more than
     * once: after setup, and again with true after every OK product-details response.
     */
    val connectionListeners: MutableList<(Boolean, Int) -> Unit> = mutableListOf()
    val purchaseListeners: MutableList<BillingListener> = mutableListOf()
    val subscriptionListeners: MutableList<SubscriptionListener> = mutableListOf()

    /**
     * Consumables are also in-app products for querying; consumableKeys is kept apart only so
     * processPurchases can choose consume over acknowledge. The lists are joined as given, so
     * duplicates stay.
     */
    val inAppProductIds: List<String> = nonConsumableKeys + consumableKeys
    val subsProductIds: List<String> = subscriptionKeys

    /** The queried products by id. */
    val productMap: MutableMap<String, ProductDetails?> = mutableMapOf()

    /**
     * Routes purchase-flow results to onPurchasesUpdated; pending one-time purchases are allowed,
     * and processPurchases skips them.
     */
    val mBillingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * Billing callbacks post their results through this handler so the listeners run on the main
     * looper, whatever thread the callback came on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Must run before any query or purchase; BillingConnector calls it from its init.
     */
    fun connect() {
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only OK counts as connected; any other code reaches the connection listeners as
                // false and no product query starts.
                val isConnected = billingResult.responseCode == BillingClient.BillingResponseCode.OK
                mainHandler.post(BillingPostAction(this@BillingManager, isConnected, billingResult.responseCode))
                if (isConnected) {
                    ProductQueryAction(this@BillingManager, 2).invoke()
                }
            }

            // Reported as SERVICE_DISCONNECTED; nothing here reconnects.
            override fun onBillingServiceDisconnected() {
                mainHandler.post(
                    BillingPostAction(this@BillingManager, false, BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                )
            }
        })
    }

    /** True once the product's details have been queried. */
    fun isSkuReady(sku: String): Boolean = productMap[sku] != null

    fun logError(message: String) {
        Log.e(TAG, message)
    }

    /** Starts the purchase flow of a queried product; type is "subs" or "inapp". */
    fun launchPurchase(activity: BaseAdsActivity, sku: String, type: String) {
        // productMap[sku] is null for an unknown or not yet queried id, and that null is passed on
        // unchanged.
        PurchaseFlowLauncher(type, this, activity).invoke(productMap[sku])
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // OK with a null list also falls to the failure branch, as does a cancelled flow
        // (USER_CANCELED).
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases, false)
        } else {
            Log.d(TAG, "Purchase flow ended: ${billingResult.responseCode} ${billingResult.debugMessage}")
            // Failure with no purchase attached, only the response code.
            mainHandler.post(MainThreadAction(this, null, billingResult.responseCode, 5))
        }
    }

    /**
     * Only completed purchases count: a pending one waits. A consumable is consumed before it is
     * reported; any other purchase is acknowledged first if it is not yet.
     */
    fun processPurchases(purchases: List<Purchase>, isRestore: Boolean) {
        // Each purchase is handled on its own, so a list of three completed purchases leads to
        // three separate posts.
        for (purchase in purchases) {
            // Pending or unspecified purchases get no callback at all here.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                continue
            }
            // Only the purchase's first product id is kept, so a purchase of several products is
            // classified by that one.
            val purchaseInfo = toPurchaseInfo(purchase)
            if (consumableKeys.contains(purchaseInfo.getSku())) {
                val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                // onConsumeResponse always posts with isRestore false, so a consumable found while
                // restoring reaches the listeners as a new purchase.
                mBillingClient.consumeAsync(params) { result, _ -> onConsumeResponse(this, purchase, result) }
            } else if (!purchase.isAcknowledged) {
                // An unacknowledged purchase is reported only after the acknowledgement succeeds.
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                mBillingClient.acknowledgePurchase(params) { result ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        mainHandler.post(MainThreadAction(this, purchaseInfo, isRestore, 4))
                    } else {
                        // A failed acknowledgement is reported as a failure carrying the purchase
                        // and the code.
                        mainHandler.post(MainThreadAction(this, purchaseInfo, result.responseCode, 5))
                    }
                }
            } else {
                // Already acknowledged: reported at once, as when a restore finds a subscription
                // owned since an earlier session.
                mainHandler.post(MainThreadAction(this, purchaseInfo, isRestore, 4))
            }
        }
    }

    /** A subscription goes to the subscription listeners, anything else to the purchase listeners. */
    fun productOwned(purchaseInfo: PurchaseInfo, isRestore: Boolean) {
        // Anything not listed as a subscription, consumables and unlisted ids included, goes to
        // the purchase listeners.
        if (subsProductIds.contains(purchaseInfo.getSku())) {
            for (listener in subscriptionListeners) {
                if (isRestore) listener.onSubscriptionRestored(purchaseInfo) else listener.onSubscriptionPurchased(purchaseInfo)
            }
        } else {
            for (listener in purchaseListeners) {
                if (isRestore) listener.onProductRestored(purchaseInfo) else listener.onProductPurchased(purchaseInfo)
            }
        }
    }

    /**
     * Failures go to both listener kinds, since a null purchaseInfo cannot be classified.
     */
    fun purchaseFailed(purchaseInfo: PurchaseInfo?, responseCode: Int) {
        for (listener in purchaseListeners) {
            listener.onPurchaseFailed(purchaseInfo, responseCode)
        }
        for (listener in subscriptionListeners) {
            listener.onPurchaseFailed(purchaseInfo, responseCode)
        }
    }

    companion object {
        private const val TAG = "GoogleBillingService"

        /** Queries the products of one type, then runs next (whatever the outcome). */
        fun queryProductDetails(manager: BillingManager, ids: List<String>, type: String, next: () -> Unit) {
            // An empty id list skips the query but still continues the chain.
            if (ids.isEmpty()) {
                next()
                return
            }
            // One query entry per id, all of the given type.
            val products = ids.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
            manager.mBillingClient.queryProductDetailsAsync(params) { result, productDetailsList ->
                onProductDetailsResponse(manager, next, result, productDetailsList)
            }
        }

        private fun onProductDetailsResponse(
            billingManager: BillingManager,
            resultSupplier: () -> Unit,
            result: BillingResult,
            productDetailsList: List<ProductDetails>
        ) {
            // On a non-OK response productMap is left as it was and no prices are posted; only the
            // next step runs.
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                val handler = Handler(Looper.getMainLooper())
                handler.post(BillingPostAction(billingManager, true, result.responseCode))

                for (item in productDetailsList) {
                    // Entries are keyed by productId and overwrite earlier ones; the map grows
                    // across both queries, so the subscription query's price map also holds the
                    // in-app products.
                    billingManager.productMap[item.productId] = item
                }

                // Built from the whole productMap, skipping null entries.
                val productList = billingManager.productMap.mapNotNull {
                    it.value?.run {
                        if (this.productType == BillingClient.ProductType.SUBS) {
                            // Only the first offer's pricing phases count: a free trial then a
                            // monthly price gives two entries. Micros are divided by a million, so
                            // 4990000 becomes 4.99; no offer gives an empty list.
                            it.key to (this.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.map { pricingPhase ->
                                    ProductInfo(
                                        productId = this.productId,
                                        productTitle = this.title,
                                        priceInfo = pricingPhase.formattedPrice,
                                        price = pricingPhase.priceAmountMicros / 1e6,
                                        priceCurrency = pricingPhase.priceCurrencyCode,
                                        type = pricingPhase.recurrenceMode,
                                        billingPeriod = pricingPhase.billingPeriod,
                                        billingCycle = pricingPhase.billingCycleCount
                                    )
                                } ?: emptyList())
                        } else {
                            // A one-time product gives one entry; with no offer details its price
                            // fields are null and getPriceAmount returns 0.
                            it.key to listOf(
                                ProductInfo(
                                    productId = this.productId,
                                    productTitle = this.title,
                                    priceInfo = this.oneTimePurchaseOfferDetails?.formattedPrice,
                                    price = this.oneTimePurchaseOfferDetails?.priceAmountMicros?.div(1e6),
                                    priceCurrency = this.oneTimePurchaseOfferDetails?.priceCurrencyCode,
                                    type = null,
                                    billingPeriod = null,
                                    billingCycle = 3
                                )
                            )
                        }
                    }
                }.toMap()

                val handler1 = Handler(Looper.getMainLooper())
                // The price map is posted as a UiRunnable of kind 13.
                handler1.post(UiRunnable(13, billingManager, productList))
            }

            // Runs on every response code, so the chain of queries goes on after a failure.
            resultSupplier()
        }

        private fun onConsumeResponse(billingManager: BillingManager, purchase: Purchase, result: BillingResult) {
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // A successful consume is reported as a purchase, never as a restore.
                    val purchaseInfo = toPurchaseInfo(purchase)
                    Handler(Looper.getMainLooper()).post(
                        MainThreadAction(billingManager, purchaseInfo, false, 4)
                    )
                }

                else -> {
                    Log.d(
                        "GoogleBillingService",
                        "Handling consumables : Error during consumption attempt -> ${result.debugMessage}"
                    )
                    val purchaseInfo = toPurchaseInfo(purchase)
                    val handler = Handler(Looper.getMainLooper())
                    // A failed consume is reported as a failure carrying the purchase, and the
                    // purchase itself is not reported as owned.
                    handler.post(MainThreadAction(billingManager, purchaseInfo, result.responseCode, 5))
                }
            }
        }

        /** After both product queries: restores what the user already owns, in-app then subscriptions. */
        fun onProductDetailsQueried(manager: BillingManager) {
            // The two queries are sent back to back; their callbacks may arrive in either order.
            for (type in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
                val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
                manager.mBillingClient.queryPurchasesAsync(params) { result, purchases ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        // A non-OK response is dropped without any callback.
                        manager.processPurchases(purchases, true)
                    }
                }
            }
        }

        fun toPurchaseInfo(purchase: Purchase): PurchaseInfo = PurchaseInfo(purchase.products.firstOrNull() ?: "", purchase)
    }
}
