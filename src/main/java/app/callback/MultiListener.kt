package app.callback

import dispatch.MainThreadAction
import dispatch.UiRunnable
import events.ResultListener
import events.ResultEvent
import container.CallContext
import versions.TargetConfig
import providers.ProviderResult
import config.ConfigConnection
import config.ConfigFetcher
import config.ConfigStorage
import config.ConfigValue
import config.TaskHolder
import components.AsyncCallable
import components.ComponentContainer
import components.TraceCallable
import app.ads.ConsentDismissListener
import app.ads.ConsentHolder
import billing.BillingManager
import billing.BillingPostAction
import billing.ProductInfo
import com.ads.control.activity.AdsActivityCallback
import com.ads.control.activity.SplashBaseActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.functions.FunctionsRegistrar
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Trace
import android.util.Log
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date

// One class serving several callbacks; kind selects which behaviour applies to first and second.
class MultiListener(val kind: Int, val first: Any, val second: Any) :
    ResultListener,
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ProductDetailsResponseListener,
    ConsumeResponseListener,
    Continuation<Any?, Any?>,
    SuccessContinuation<Void?, ConfigValue>,
    AsyncCallable {

    constructor(config: ConsentHolder,
                nextScreenHandle: SplashBaseActivity,
                adsCallback: AdsActivityCallback
    ) : this(8, nextScreenHandle, adsCallback)

    constructor(billingManager: BillingManager, flavorSpecificSupplier: () -> Unit) : this(9, billingManager, flavorSpecificSupplier)

    /**
     * The result is forwarded to first and then to second, and both must be ResultListener.
     */
    override fun onResult(result: ResultEvent) {
        (first as ResultListener).onResult(result)
        (second as ResultListener).onResult(result)
    }

    override fun onProductDetailsResponse(
        result: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {
        // Each callback casts first and second to the types it expects. An instance built for
        // another kind fails here with ClassCastException.
        val billingManager = first as BillingManager
        val resultSupplier = second as () -> Unit

        // On a non-OK code the map is left untouched and nothing is posted.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            val handler = Handler(Looper.getMainLooper())
            handler.post(BillingPostAction(billingManager, true, result.responseCode))

            for (item in productDetailsList) {
                billingManager.productMap[item.productId] = item
            }

            // This maps every entry in productMap, not only this response's items. Entries with a
            // null value are dropped.
            val productList = billingManager.productMap.mapNotNull {
                it.value?.run {
                    if (this.productType == BillingClient.ProductType.SUBS) {
                        // Only the first subscription offer is used, giving one ProductInfo per
                        // pricing phase. No offer gives an empty list.
                        it.key to (this.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.map { pricingPhase ->
                                ProductInfo(
                                    productId = this.name,
                                    productTitle = this.title,
                                    priceInfo = pricingPhase.formattedPrice,
                                    price = pricingPhase.priceAmountMicros / 1e6,
                                    priceCurrency = pricingPhase.priceCurrencyCode,
                                    type = pricingPhase.recurrenceMode,
                                    billingPeriod = pricingPhase.billingPeriod,
                                    billingCycle = pricingPhase.billingCycleCount
                                )
                            } ?: emptyList())
                    } else {
                        // If oneTimePurchaseOfferDetails is null, the price fields are null.
                        it.key to listOf(
                            ProductInfo(
                                productId = this.name,
                                productTitle = this.title,
                                priceInfo = this.oneTimePurchaseOfferDetails?.formattedPrice,
                                price = this.oneTimePurchaseOfferDetails?.priceAmountMicros?.div(1e6),
                                priceCurrency = this.oneTimePurchaseOfferDetails?.priceCurrencyCode,
                                type = null,
                                billingPeriod = null,
                                billingCycle = 3
                            )
                        )
                    }
                }
            }.toMap()

            val handler1 = Handler(Looper.getMainLooper())
            handler1.post(UiRunnable(13, billingManager, productList))
        }

        // resultSupplier runs whatever the response code, on the callback's thread.
        resultSupplier()
    }

    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        val billingManager = first as BillingManager
        val purchase = second as Purchase

        // Both outcomes rebuild the purchase info and post the handling to the main thread. The
        // failure path also passes the response code.
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                val purchaseInfo = BillingManager.toPurchaseInfo(purchase)
                Handler(Looper.getMainLooper()).post(
                    MainThreadAction(billingManager, purchaseInfo, false, 4)
                )
            }

            else -> {
                Log.d(
                    "GoogleBillingService",
                    "Handling consumables : Error during consumption attempt -> ${result.debugMessage}"
                )
                val purchaseInfo = BillingManager.toPurchaseInfo(purchase)
                val handler = Handler(Looper.getMainLooper())
                handler.post(com.applovin.impl.adview.r(billingManager, purchaseInfo, result.responseCode, 5))
            }
        }

    }

    override fun call(container: CallContext): Any? {
        when (kind) {
            0 -> {
                return FunctionsRegistrar.a(first as ComponentContainer, second as ComponentContainer, container)
            }

            1 -> {
                val context = container.get(Context::class.java) as Context
                val userAgentPublisher = second as TargetConfig
                val value = when (userAgentPublisher.kind) {
                    8 -> {
                        val applicationInfo = context.applicationInfo
                        // A null applicationInfo gives an empty string instead of a version.
                        if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                    }

                    9 -> {
                        val applicationInfo = context.applicationInfo
                        if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
                    }

                    10 -> {
                        val sdkInt = Build.VERSION.SDK_INT
                        // The first match wins, tested in the order tv, watch, auto, then
                        // embedded. The embedded check only runs on API 26 or higher.
                        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                            "tv"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                            "watch"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                            "auto"
                        } else if (sdkInt >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                            "embedded"
                        } else {
                            ""
                        }
                    }

                    else -> {
                        val installerPackageName = context.packageManager
                            .getInstallerPackageName(context.packageName)
                        // With no recorded installer, the value is an empty string.
                        if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                    }
                }
                // first is the key of the result and must be a String.
                return ProviderResult(first as String, value)
            }

            else -> {
                val localeHandle = first as String
                val ctx = second as TraceCallable
                try {
                    // beginSection and endSection must pair on the same thread. The finally block
                    // closes the section even when the factory throws.
                    Trace.beginSection(localeHandle)
                    return ctx.factory.call(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            3 -> {
                val parameters = second as HashMap<String, String>
                return (first as ConfigFetcher).fetch(task, 0L, parameters)
            }

            4 -> {
                val fetcher = first as ConfigFetcher
                val fetchTime = second as Date
                // The status written is -1 on success, 2 when throttled and 1 on any other
                // exception. A failed task with no exception writes nothing.
                if (task.isSuccessful) {
                    val storage = fetcher.metadata
                    // Writes are made under storage.lock so they don't interleave with other
                    // metadata edits.
                    synchronized(storage.lock) {
                        storage.preferences.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                    }
                } else {
                    val exception = task.exception
                    if (exception != null) {
                        if (exception is FirebaseRemoteConfigFetchThrottledException) {
                            val storage = fetcher.metadata
                            synchronized(storage.lock) {
                                storage.preferences.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            val storage = fetcher.metadata
                            synchronized(storage.lock) {
                                storage.preferences.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                // The task is returned unchanged, so later steps see the original outcome.
                return task
            }

            else -> {
                val handle = first as ConfigConnection
                val handler = second as Task<*>
                var responseCode: Int? = null
                var connection: HttpURLConnection? = null
                try {
                    // A failed task is turned into an IOException so it reaches the same
                    // log-and-retry path, with responseCode still null.
                    if (!handler.isSuccessful) throw IOException(handler.exception)
                    // isRunning is set only after the task succeeded. It is cleared in the finally
                    // block on every exit path.
                    synchronized(handle) { handle.isRunning = true }

                    connection = handler.result as HttpURLConnection
                    responseCode = connection.responseCode
                    if (responseCode == 200) {
                        // On success, retriesRemaining and backoff are reset before listening
                        // starts.
                        synchronized(handle) { handle.retriesRemaining = 8 }
                        handle.metadata.setBackoff(0, ConfigStorage.INITIAL_TIME)
                        handle.createListener(connection).listen()
                    }
                } catch (e: IOException) {
                    Log.d(
                        "FirebaseRemoteConfig",
                        "Exception connecting to real-time RC backend. Retrying the connection...",
                        e
                    )
                } finally {
                    ConfigConnection.closeConnection(connection)
                    synchronized(handle) { handle.isRunning = false }
                    // A missing status code counts as retryable.
                    val isNeedRetry = responseCode == null || ConfigConnection.isRetryable(responseCode)
                    if (isNeedRetry) {
                        handle.recordFailure(Date(handle.n.currentTimeMillis()))
                    }
                    if (!isNeedRetry && responseCode != 200) {
                        val message = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            responseCode
                        )
                        // On 403 the body comes from the error stream. The connection is non-null
                        // here because responseCode is only set after the connection is assigned.
                        val errorMessage = if (responseCode == 403) ConfigConnection.readErrorMessage(connection!!.errorStream) else message
                        // The !! holds because isNeedRetry is false only when responseCode is
                        // non-null.
                        handle.propagateError(FirebaseRemoteConfigServerException(responseCode!!, errorMessage, 0))
                    } else {
                        handle.retryConnection()
                    }
                }
                // The result is always an already-completed task. Errors and retries are reported
                // through handle, not through this task.
                return Tasks.forResult(null)
            }
        }
    }

    override fun then(p0: Void?): Task<ConfigValue> {
        val integrityStateHandle = first as TaskHolder
        val value = second as ConfigValue
        // The task is replaced under the holder's monitor. A fresh completed task with the same
        // value is returned to the caller.
        synchronized(integrityStateHandle) {
            integrityStateHandle.task = Tasks.forResult(value)
        }
        return Tasks.forResult(value)
    }

    override fun onConsentInfoUpdateSuccess() {
        val nextScreenHandle = first as SplashBaseActivity
        val adsCallback = second as AdsActivityCallback
        // The activity hosts the form. Dismissal is reported to adsCallback through
        // ConsentDismissListener.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            nextScreenHandle,
            ConsentDismissListener(adsCallback)
        )
    }
}
