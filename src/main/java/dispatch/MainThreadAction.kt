package dispatch

import billing.BillingManager
import billing.PurchaseInfo

/**
 * Posted to the main thread once a purchase is settled. Kind 4: the purchase is owned (bought, or
 * restored when isRestore); kind 5: it failed with responseCode (purchaseInfo null when the flow
 * gave none, e.g. the user cancelled).
 */
class MainThreadAction private constructor(
    val manager: BillingManager,
    val purchaseInfo: PurchaseInfo?,
    val isRestore: Boolean,
    val responseCode: Int,
    val kind: Int
) : Runnable {
    constructor(manager: BillingManager, purchaseInfo: PurchaseInfo, isRestore: Boolean, kind: Int) :
        this(manager, purchaseInfo, isRestore, 0, kind)

    constructor(manager: BillingManager, purchaseInfo: PurchaseInfo?, responseCode: Int, kind: Int) :
        this(manager, purchaseInfo, false, responseCode, kind)

    override fun run() {
        if (kind == 4) {
            manager.productOwned(purchaseInfo!!, isRestore)
        } else {
            manager.purchaseFailed(purchaseInfo, responseCode)
        }
    }
}
