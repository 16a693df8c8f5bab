package billing

import com.android.billingclient.api.Purchase

/** An owned purchase as the listeners get it: its product id and the store's purchase. */
class PurchaseInfo(private val sku: String, val purchase: Purchase) {
    fun getSku(): String = sku
}
