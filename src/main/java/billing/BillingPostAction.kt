package billing

/** Posted to the main thread: tells the connection listeners whether billing is connected. */
class BillingPostAction(
    val manager: BillingManager,
    val isConnected: Boolean,
    val responseCode: Int
) : Runnable {
    override fun run() {
        for (listener in manager.connectionListeners) {
            listener(isConnected, responseCode)
        }
    }
}
