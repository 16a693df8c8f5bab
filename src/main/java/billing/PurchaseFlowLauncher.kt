package billing

import com.ads.control.activity.BaseAdsActivity
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails

import android.text.TextUtils

import java.util.ArrayList

/**
 * Receives the queried product details, builds the billing flow params and launches the purchase flow.
 */
class PurchaseFlowLauncher(
    val productType: String,
    val manager: BillingManager,
    val activity: BaseAdsActivity
) : (ProductDetails?) -> Unit {
    override fun invoke(arg: ProductDetails?) {
        // A null product launches nothing and raises no error.
        val productDetails = arg ?: return
        val flowParams = ArrayList<BillingFlowParams.ProductDetailsParams>()
        val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        paramsBuilder.setProductDetails(productDetails)

        // For subscriptions, the first offer's token names what is bought, and an empty token
        // throws before anything launches.
        if (productType == "subs") {
            val offers = productDetails.subscriptionOfferDetails
            val offer = offers?.getOrNull(0)
            if (offer != null) {
                val token = offer.offerToken
                if (TextUtils.isEmpty(token)) throw IllegalArgumentException("offerToken can not be empty")
                paramsBuilder.setOfferToken(token)
            }
        }

        flowParams.add(paramsBuilder.build())

        // No old purchase is replaced, so no subscription update is given.
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(flowParams).build()

        manager.mBillingClient.launchBillingFlow(activity, params)
    }
}
