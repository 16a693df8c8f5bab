package com.ads.control.activity

/**
 * The screens' billing connection listener (BaseAdsActivity.checkIAPProversion). Like
 * BaseAdsActivity's onIapCheckResult it acts on nothing: the prices and purchases come through the
 * purchase and subscription listeners.
 */
class AdCloseListener : (Boolean, Int) -> Unit {
    override fun invoke(isConnected: Boolean, responseCode: Int) {
    }
}
