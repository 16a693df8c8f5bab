package billing

/**
 * Suspend block launched by ProductQueryAction once the in-app and subscription
 * product queries have run.
 */
suspend fun connectCoroutine(manager: BillingManager) {
    // Reached only after the in-app and then subscription query callbacks have run.
    BillingManager.onProductDetailsQueried(manager)
}
