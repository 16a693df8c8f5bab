package billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Chains the product queries: any kind other than 0 or 1 queries the in-app products,
 * kind 1 queries the subscriptions, and kind 0 launches connectCoroutine.
 */
class ProductQueryAction(
    val manager: BillingManager,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Final step, reached only from the subscription query's callback.
                CoroutineScope(Dispatchers.Default).launch { connectCoroutine(manager) }
            }
            1 -> {
                val callback = ProductQueryAction(manager, 0)
                BillingManager.queryProductDetails(manager, manager.subsProductIds, "subs", callback)
            }
            else -> {
                // Starts the chain: in-app is queried first, and its callback (kind 1) then
                // queries subscriptions.
                val callback = ProductQueryAction(manager, 1)
                BillingManager.queryProductDetails(manager, manager.inAppProductIds, "inapp", callback)
            }
        }
    }
}
