package billing

import android.content.Context

/**
 * What the screens hold: builds the BillingManager for the product ids and the licence key it is
 * given (the key as the caller passes it) and connects it.
 */
class BillingConnector(
    context: Context,
    nonConsumableKeys: List<String>,
    consumableKeys: List<String>,
    subscriptionKeys: List<String>,
    key: String?
) {
    private val manager = BillingManager(context, nonConsumableKeys, consumableKeys, subscriptionKeys, key)

    init {
        manager.connect()
    }

    fun getManager(): BillingManager = manager
}
