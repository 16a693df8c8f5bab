package billing

import com.ads.control.activity.BaseAdsActivity
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.zzce
import com.google.android.gms.internal.play_billing.zzbe
import com.google.android.gms.internal.play_billing.zzco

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
        val paramsBuilder = BillingFlowParams.ProductDetailsParams.Builder(0)
        paramsBuilder.a = productDetails

        val offerToken = productDetails.a()?.let { firstOffer ->
            firstOffer.d
        }
        if (offerToken != null) paramsBuilder.b = offerToken

        // For subscriptions, the first offer's token overrides the one set above, and an empty
        // token throws before anything launches.
        if (productType == "subs") {
            val offers = productDetails.i
            val offer = offers?.getOrNull(0)
            if (offer != null) {
                val token = offer.a
                if (TextUtils.isEmpty(token)) throw IllegalArgumentException("offerToken can not be empty")
                paramsBuilder.b = token
            }
        }

        zzbe.zzc(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.")
        // A non-null i requires an offer token as well, matching the subscription rule in the
        // message.
        if (paramsBuilder.a.i != null) {
            zzbe.zzc(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams for subscriptions.")
        }

        flowParams.add(BillingFlowParams.ProductDetailsParams(paramsBuilder))

        val builder = BillingFlowParams.Builder(0)
        val updateParams = BillingFlowParams.SubscriptionUpdateParams.Builder(0).apply { a = true }
        builder.a = ArrayList(flowParams)

        val isEmpty = builder.a.isEmpty()
        // Cannot throw here, since exactly one entry was added to flowParams above.
        if (isEmpty) throw IllegalArgumentException("Details of the products must be provided.")
        builder.a.forEach(zzce())

        val params = BillingFlowParams(0)
        // Set only when the first product's d() result is non-empty.
        params.a = !isEmpty && !(builder.a[0] as BillingFlowParams.ProductDetailsParams).a.d().isEmpty()

        // Subscription update validation; no old purchase or external transaction id is supplied here.
        val hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)
        val noExternalTransactionId = TextUtils.isEmpty(null)
        // With both inputs null, hasOldPurchase is false and noExternalTransactionId is true, so
        // this check never throws.
        if (hasOldPurchase && !noExternalTransactionId) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        // Also never throws, because updateParams.a was set to true above.
        if (!updateParams.a && !hasOldPurchase && noExternalTransactionId) {
            throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
        }

        params.b = BillingFlowParams.SubscriptionUpdateParams(0)
        params.d = ArrayList()
        params.c = if (builder.a != null) zzco.zzk(builder.a) else zzco.zzl()

        manager.mBillingClient.launchBillingFlow(activity, params)
    }
}
