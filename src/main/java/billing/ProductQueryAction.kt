package billing

import k4.K_2
import k4.l_2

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
                l_2.l(l_2.b(K_2.b), null, { connectCoroutine(manager) }, 3)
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
