package billing

/**
 * Suspend block that runs BillingManager.onProductDetailsQueried.
 */
suspend fun refreshCoroutine(manager: BillingManager) {
    // Runs the same step as connectCoroutine, so both paths end alike.
    BillingManager.onProductDetailsQueried(manager)
}
