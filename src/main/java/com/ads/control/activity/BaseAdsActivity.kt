/*
 * Provides the shared base for the app's screens, combining ad display, in-app billing, window and
 * system bar styling, and a few prompts to rate, upgrade or install another app. onCreate styles
 * the window and bars before calling super, fixes the orientation, schedules a first-run purchase
 * screen and logs a per-class analytics event. onResume rebuilds a native or banner ad inside
 * rlt_native and refreshes recycler views that carry ads, or hides all of them for pro users.
 * Billing goes through one BillingConnector held in the companion object and created by the first
 * checkIAPProversion call. Its callbacks feed priceUpdate and processPurchased, which write prices
 * and the pro flag to AppPrefs and then call the updateIAPUIUX and settingPro hooks. Subclasses
 * must set rlt_native, finalNameActivity, marginDp and the isLoad flags before onResume runs, or
 * no ad is placed.
 */
package com.ads.control.activity

import com.bumptech.glide.request.RequestOptions
import config.RemoteConfig
import app.di.AppPrefs
import util.LocaleHelper
import actions.TaskRunnable
import app.ads.AdManager
import app.ads.ClickAdsListener
import app.ads.MaxAdsManager
import app.ads.RecycleViewAdRefreshTask
import app.ads2.NativeAdHelper
import billing.BillingConnector
import billing.BillingListener
import billing.BillingManager
import billing.ProductInfo
import billing.PurchaseInfo
import billing.SubscriptionListener
import com.ads.control.admob.AdsOpenManager
import com.ads.control.admob.nativeads.AdmobRecycleView
import com.ads.control.customview.CustomTextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.bumptech.glide.RequestManager
import com.elrotor.resolve.photo.ai.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.rey.material.widget.TextView
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.drawable.DrawableBuilder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashSet
import java.util.Random

/**
 * Abstract, so each screen extends it. A class whose name contains Splash skips nearly all of
 * onCreate and onResume and gets plain AppCompatActivity behaviour, but every other member stays
 * available to it.
 */
abstract class BaseAdsActivity : AppCompatActivity() {

    /**
     * Holds the time, in epoch milliseconds, of the last purchase screen opened by
     * buyProDuringTest. Because it starts at 0, the first call always passes the 15 second gap.
     */
    private var timeProStart: Long = 0
    /**
     * The loader and the ad it produced are kept as a pair, so destroyAdNative and onDestroy can
     * hand the ad back to the same loader. This class reads both fields but never assigns them.
     */
    @JvmField var nativeAdLoader: MaxNativeAdLoader? = null
    /**
     * Native ad object released by destroyAdNative and onDestroy before a new native layout is
     * loaded or the screen ends.
     */
    @JvmField var nativeAd: NativeAd? = null
    @JvmField var loadedNativeAd: MaxAd? = null
    /**
     * Banner view destroyed together with the native ads in destroyAdNative and onDestroy.
     */
    @JvmField var adView: MaxAdView? = null
    /**
     * Passed unchanged to MaxAdsManager.initAndLoadNative each time onResume rebuilds the native
     * ad.
     */
    @JvmField var adEventClickListener: ClickAdsListener? = null
    /**
     * Prefix for the remote config keys read in onResume: <name>_enable_native_larger,
     * <name>_bottom_new and <name>_percent_native_medium_top. When it is null, Kotlin string
     * concatenation makes the keys start with the text null.
     */
    @JvmField var finalNameActivity: String? = null
    /**
     * Margin in dp, applied to all four sides of the native loading layout and also handed to
     * initAndLoadNative.
     */
    @JvmField var marginDp: Int = 0
    @JvmField var isTop: Boolean = false
    /**
     * Container that onResume empties and then fills with the native or banner layout, and that
     * hideAds and showAds toggle through R.id.rlt_native. A null value sends the native path into
     * its catch, and the banner path skips placement.
     */
    @JvmField var rlt_native: RelativeLayout? = null
    /**
     * Set by requestFullScreen. Until it is true, hideNavigationBar returns without touching the
     * window.
     */
    @JvmField protected var isHideNavigationBar: Boolean = false
    /**
     * Read in onResume to decide what is rebuilt in rlt_native. When isLoadNative is also true,
     * the native layout is added first and then cleared again if the banner conditions hold.
     */
    @JvmField var isLoadBanner: Boolean = false
    @JvmField var isLoadNative: Boolean = false
    var isNativeReloaded: Boolean = false
    var isBannerReloaded: Boolean = false

    /**
     * Hook for subclasses to redraw purchase-related views. It is called at the end of priceUpdate
     * and by checkIAPProversion when the connector already exists, and does nothing here.
     */
    open fun updateIAPUIUX() {
    }

    /**
     * Counts calls in the count_rating preference and requests the Play in-app rating flow when
     * the stored count % 30 == 5. From 0, that is the 6th, 36th and 66th call, and so on. It
     * returns true only when the flow was requested; showing it happens later, in
     * handleRatingTask.
     */
    fun showRatingInApp(): Boolean {
        var countRating = AppPrefs.getInt("count_rating", 0)
        if (countRating % 30 == 5) {
            // A stored count of 305 returns here before any increment. The counter therefore stays
            // at 305, and every later call returns false without asking again.
            if (countRating > 300) {
                return false
            }
            countRating++
            AppPrefs.putInt(countRating, "count_rating")
            // The request runs asynchronously. This method returns true before the listener below
            // runs with the result.
            val mReviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(this)
            val request = mReviewManager.requestReviewFlow()
            request.addOnCompleteListener { task -> handleRatingTask(mReviewManager, task) }
            return true
        } else {
            AppPrefs.putInt(countRating + 1, "count_rating")
        }
        return false
    }

    /**
     * Launches the rating flow only when the request task succeeded; a failed request is dropped
     * without logging. Play itself decides whether any dialog appears, and the empty completion
     * listener ignores the outcome.
     */
    private fun handleRatingTask(reviewManager: com.google.android.play.core.review.ReviewManager, task: Task<*>) {
        if (task.isSuccessful) {
            val reviewInfo: ReviewInfo = task.getResult() as ReviewInfo
            val flow = reviewManager.launchReviewFlow(this, reviewInfo)
            flow.addOnCompleteListener { }
        }
    }

    /**
     * Decides whether to show the new-app promotion dialog. It returns true for pro users without
     * showing anything, true when the dialog was shown, and false otherwise. The remote flag
     * newapp_redirect forces the dialog every time it is checked.
     */
    fun checkShowDialogNewApp(): Boolean {
        if (AppPrefs.isPro()) {
            return true
        }
        if (RemoteConfig.getInstance().getBoolean("newapp_redirect")) {
            showDialogDownloadNewApp()
        } else {
            // The remote percent is truncated to an int, so 25.7 becomes 25. Random().nextInt(100)
            // draws 0 to 99, and the dialog shows for draws 0 to 24, which is 25 values of 100. A
            // percent of 0 or less never shows it, and 100 or more always does.
            val percent = RemoteConfig.getInstance().getDouble("newapp_redirect_percent").toInt()
            if (percent > 0) {
                val randomNumber = Random().nextInt(100)
                if (randomNumber < percent) {
                    showDialogDownloadNewApp()
                } else {
                    return false
                }
            } else {
                return false
            }
        }
        return true
    }

    /**
     * Returns true at most once per calendar day for non-pro users, and never on the first day
     * seen. The day is stored as dd-MM-yyyy text in current_date. With day A stored and today B,
     * the call stores B and returns true, and a second call on B finds them equal and returns
     * false. A pro user still has the new day stored but gets false.
     */
    fun checkShowDialogVip(): Boolean {
        try {
            val currentTime = Calendar.getInstance().time
            println("Current time => $currentTime")

            val df = SimpleDateFormat("dd-MM-yyyy")
            val formattedTime = df.format(currentTime)
            val time =
                if (AppPrefs.getString("current_date") == null) "" else AppPrefs.getString("current_date")
            // The !! is reached only after the null case was mapped to an empty string above. The
            // isEmpty test keeps the very first call from counting as a new day.
            if (!time!!.equals(formattedTime) && !time.isEmpty()) {
                AppPrefs.putString("current_date", formattedTime)
                if (!AppPrefs.isPro()) {
                    return true
                }
            }
            // First run: the date is saved and the method falls through to false. The next
            // differing day is the first that can return true.
            if (time.isEmpty()) {
                AppPrefs.putString("current_date", formattedTime)
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    /**
     * Creates one BillingConnector for the whole process; later calls only invoke updateIAPUIUX.
     * isPro is reset to false before connecting, so pro status is rebuilt from the purchase and
     * restore callbacks, which reach settingPro through processPurchased. The anonymous listeners
     * capture the activity that created the connector, so that instance's hooks receive every
     * later callback. Exceptions during setup are swallowed.
     */
    fun checkIAPProversion() {
        try {
            if (billingConnector == null) {
                AppPrefs.putBoolean("isPro", false)

                // Two one-time product ids from resources, a consumable list holding only base,
                // and seven subscription ids. The same resource ids are compared again in
                // priceUpdate and processPurchased, so adding a product means changing all three
                // places.
                val nonConsumableKeys: List<String> =
                    listOf(getString(R.string.pro_key), getString(R.string.pro_key_new))
                val consumableKeys: List<String> = listOf("base")
                val subscriptionKeys: List<String> = listOf(
                    getString(R.string.sub_key_month),
                    getString(R.string.sub_key_year),
                    getString(R.string.sub_key_six_month),
                    getString(R.string.sub_key_three_month),
                    getString(R.string.sub_key_week),
                    getString(R.string.sub_key_week_new),
                    getString(R.string.sub_key_year_new)
                )

                // The connector is given this activity, the three id lists and the gg_service_key
                // string read from remote config. The static field keeps it after this screen
                // finishes.
                billingConnector = BillingConnector(
                    this,
                    nonConsumableKeys,
                    consumableKeys,
                    subscriptionKeys,
                    RemoteConfig.getInstance().getString("gg_service_key")
                )
                billingConnector!!.getManager().connectionListeners.add(AdCloseListener())

                // One-time and subscription listeners both send restored purchases through
                // processPurchased exactly like new ones. That is how pro status comes back after
                // the reset above. Failed purchases are only logged.
                billingConnector!!.getManager().purchaseListeners.add(object : BillingListener {
                    override fun onPricesUpdated(iapKeyPrices: Map<String, List<ProductInfo>>) {
                        priceUpdate(iapKeyPrices)
                    }

                    override fun onProductPurchased(purchaseInfo: PurchaseInfo) {
                        processPurchased(purchaseInfo)
                    }

                    override fun onProductRestored(purchaseInfo: PurchaseInfo) {
                        processPurchased(purchaseInfo)
                    }

                    override fun onPurchaseFailed(purchaseInfo: PurchaseInfo?, errorCode: Int?) {
                        Log.e("sam.ortiz", "onPurchaseFailed")
                    }
                })
                billingConnector!!.getManager().subscriptionListeners.add(object :
                    SubscriptionListener {
                    override fun onPricesUpdated(iapKeyPrices: Map<String, List<ProductInfo>>) {
                        priceUpdate(iapKeyPrices)
                    }

                    override fun onSubscriptionPurchased(purchaseInfo: PurchaseInfo) {
                        processPurchased(purchaseInfo)
                    }

                    override fun onPurchaseFailed(purchaseInfo: PurchaseInfo?, errorCode: Int?) {
                        Log.e("sam.ortiz", "onPurchaseFailed")
                    }

                    override fun onSubscriptionRestored(purchaseInfo: PurchaseInfo) {
                        processPurchased(purchaseInfo)
                    }
                })
            } else {
                updateIAPUIUX()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Caches store prices in AppPrefs under <productId>_price for each known product id, handling
     * every id on its own. Ids missing from the map keep their old stored values. Subscriptions
     * with two price entries are split into a regular price and an offer, as described at the
     * monthly block. updateIAPUIUX runs at the end so subclasses can read the new values.
     */
    fun priceUpdate(iapKeyPrices: Map<String, List<ProductInfo>>) {
        // One-time products are stored only when the map holds exactly one entry for them. They
        // get no _once_price flag and no offer handling, so any other list length leaves their old
        // price in place.
        if (iapKeyPrices[getString(R.string.pro_key)] != null && iapKeyPrices[getString(R.string.pro_key)]!!.size == 1) {
            AppPrefs.putString(
                getString(R.string.pro_key) + "_price",
                iapKeyPrices[getString(R.string.pro_key)]!![0]!!.getPrice()
            )
        }
        if (iapKeyPrices[getString(R.string.pro_key_new)] != null && iapKeyPrices[getString(R.string.pro_key_new)]!!.size == 1) {
            AppPrefs.putString(
                getString(R.string.pro_key_new) + "_price",
                iapKeyPrices[getString(R.string.pro_key_new)]!![0]!!.getPrice()
            )
        }
        // A single entry means one price, stored with <id>_once_price set to true. This method
        // never sets that flag back to false, even if a later update brings two entries. This
        // one-entry branch sits outside the try, so an exception here leaves priceUpdate before
        // the remaining ids and updateIAPUIUX.
        if (iapKeyPrices[getString(R.string.sub_key_month)] != null && iapKeyPrices[getString(R.string.sub_key_month)]!!.size == 1) {
            AppPrefs.putString(
                getString(R.string.sub_key_month) + "_price",
                iapKeyPrices[getString(R.string.sub_key_month)]!![0]!!.getPrice()
            )
            AppPrefs.putBoolean(getString(R.string.sub_key_month) + "_once_price", true)
        } else {
            try {

                // With exactly two entries, the one with the larger amount becomes <id>_price and
                // the smaller becomes <id>_price_offer, whose amount is also stored as a float in
                // <id>_price_offer_value. For example, amounts 9.99 then 4.99 fail the < test, so
                // 9.99 is the price, 4.99 the offer and 4.99f the offer value. Equal amounts take
                // the else branch, with entry 0 as the price.
                if (iapKeyPrices[getString(R.string.sub_key_month)] != null && iapKeyPrices[getString(
                        R.string.sub_key_month
                    )]!!.size == 2
                ) {
                    if (iapKeyPrices[getString(R.string.sub_key_month)]!![0]!!
                            .getPriceAmount() < iapKeyPrices[getString(R.string.sub_key_month)]!![1]!!
                            .getPriceAmount()
                    ) {
                        AppPrefs.putString(
                            getString(R.string.sub_key_month) + "_price",
                            iapKeyPrices[getString(R.string.sub_key_month)]!![1]!!.getPrice()
                        )
                        AppPrefs.putString(
                            getString(R.string.sub_key_month) + "_price_offer",
                            iapKeyPrices[getString(R.string.sub_key_month)]!![0]!!.getPrice()
                        )
                        AppPrefs.putFloat(
                            getString(R.string.sub_key_month) + "_price_offer_value",
                            iapKeyPrices[getString(R.string.sub_key_month)]!![0]!!.getPriceAmount().toFloat()
                        )
                    } else {
                        AppPrefs.putString(
                            getString(R.string.sub_key_month) + "_price",
                            iapKeyPrices[getString(R.string.sub_key_month)]!![0]!!.getPrice()
                        )
                        AppPrefs.putString(
                            getString(R.string.sub_key_month) + "_price_offer",
                            iapKeyPrices[getString(R.string.sub_key_month)]!![1]!!.getPrice()
                        )
                        AppPrefs.putFloat(
                            getString(R.string.sub_key_month) + "_price_offer_value",
                            iapKeyPrices[getString(R.string.sub_key_month)]!![1]!!.getPriceAmount().toFloat()
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }
        // Same one-or-two-entry rule as the monthly block, for the yearly subscription id.
        if (iapKeyPrices[getString(R.string.sub_key_year)] != null && iapKeyPrices[getString(R.string.sub_key_year)]!!.size == 1) {
            AppPrefs.putString(
                getString(R.string.sub_key_year) + "_price",
                iapKeyPrices[getString(R.string.sub_key_year)]!![0]!!.getPrice()
            )
            AppPrefs.putBoolean(getString(R.string.sub_key_year) + "_once_price", true)
        } else {
            // Exceptions in the two-entry branch are swallowed, so a bad entry for one id does not
            // stop the ids after it.
            try {

                if (iapKeyPrices[getString(R.string.sub_key_year)] != null && iapKeyPrices[getString(R.string.sub_key_year)]!!.size == 2) {
                    if (iapKeyPrices[getString(R.string.sub_key_year)]!![0]!!.getPriceAmount() < iapKeyPrices[getString(
                            R.string.sub_key_year
                        )]!![1]!!.getPriceAmount()
                    ) {
                        AppPrefs.putString(
                            getString(R.string.sub_key_year) + "_price",
                            iapKeyPrices[getString(R.string.sub_key_year)]!![1]!!.getPrice()
                        )
                        AppPrefs.putString(
                            getString(R.string.sub_key_year) + "_price_offer",
                            iapKeyPrices[getString(R.string.sub_key_year)]!![0]!!.getPrice()
                        )
                        AppPrefs.putFloat(
                            getString(R.string.sub_key_year) + "_price_offer_value",
                            iapKeyPrices[getString(R.string.sub_key_year)]!![0]!!.getPriceAmount().toFloat()
                        )
                    } else {
                        AppPrefs.putString(
                            getString(R.string.sub_key_year) + "_price",
                            iapKeyPrices[getString(R.string.sub_key_year)]!![0]!!.getPrice()
                        )
                        AppPrefs.putString(
                            getString(R.string.sub_key_year) + "_price_offer",
                            iapKeyPrices[getString(R.string.sub_key_year)]!![1]!!.getPrice()
                        )
                        AppPrefs.putFloat(
                            getString(R.string.sub_key_year) + "_price_offer_value",
                            iapKeyPrices[getString(R.string.sub_key_year)]!![1]!!.getPriceAmount().toFloat()
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }
        // Same rule again for sub_key_year_new. A key stored earlier for one id is never cleared
        // when another id is updated.
        if (iapKeyPrices[getString(R.string.sub_key_year_new)] != null && iapKeyPrices[getString(R.string.sub_key_year_new)]!!.size == 1) {
            AppPrefs.putString(
                getString(R.string.sub_key_year_new) + "_price",
                iapKeyPrices[getString(R.string.sub_key_year_new)]!![0]!!.getPrice()
            )
            AppPrefs.putBoolean(getString(R.string.sub_key_year_new) + "_once_price", true)
        } else {
            try {

                if (iapKeyPrices[getString(R.string.sub_key_year_new)] != null && iapKeyPrices[getString(
                        R.string.sub_key_year_new
                    )]!!.size == 2
                ) {
                    if (iapKeyPrices[getString(R.string.sub_key_year_new)]!![0]!!.getPriceAmount() < iapKeyPrices[getString(
                            R.string.sub_key_year_new
                        )]!![1]!!.getPriceAmount()
                    ) {
                        AppPrefs.putString(
                            getString(R.string.sub_key_year_new) + "_price",
                            iapKeyPrices[getString(R.string.sub_key_year_new)]!![1]!!.getPrice()
                        )
                        AppPrefs.putString(
                            getString(R.string.sub_key_year_new) + "_price_offer",
                            iapKeyPrices[getString(R.string.sub_key_year_new)]!![0]!!.getPrice()
                        )
                        AppPrefs.putFloat(
                            getString(R.string.sub_key_year_new) + "_price_offer_value",
                            iapKeyPrices[getString(R.string.sub_key_year_new)]!![0]!!.getPriceAmount().toFloat()
                        )
                    } else {
                        AppPrefs.putString(
                            getString(R.string.sub_key_year_new) + "_price",
                            iapKeyPrices[getString(R.string.sub_key_year_new)]!![0]!!.getPrice()
                        )
                        AppPrefs.putString(
                            getString(R.string.sub_key_year_new) + "_price_offer",
                            iapKeyPrices[getString(R.string.sub_key_year_new)]!![1]!!.getPrice()
                        )
                        AppPrefs.putFloat(
                            getString(R.string.sub_key_year_new) + "_price_offer_value",
                            iapKeyPrices[getString(R.string.sub_key_year_new)]!![1]!!.getPriceAmount().toFloat()
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }
        // Same rule for the six-month subscription id.
        if (iapKeyPrices[getString(R.string.sub_key_six_month)] != null && iapKeyPrices[getString(R.string.sub_key_six_month)]!!.size == 1) {
            AppPrefs.putString(
                getString(R.string.sub_key_six_month) + "_price",
                iapKeyPrices[getString(R.string.sub_key_six_month)]!![0]!!.getPrice()
            )
            AppPrefs.putBoolean(getString(R.string.sub_key_six_month) + "_once_price", true)
        } else {
            try {

                if (iapKeyPrices[getString(R.string.sub_key_six_month)] != null && iapKeyPrices[getString(
                        R.string.sub_key_six_month
                    )]!!.size == 2
                ) {
                    if (iapKeyPrices[getString(R.string.sub_key_six_month)]!![0]!!.getPriceAmount() < iapKeyPrices[getString(
                            R.string.sub_key_six_month
                        )]!![1]!!.getPriceAmount()
                    ) {
                        AppPrefs.putString(
                            getString(R.string.sub_key_six_month) + "_price",
                            iapKeyPrices[getString(R.string.sub_key_six_month)]!![1]!!.getPrice()
                        )
                        AppPrefs.putString(
                            getString(R.string.sub_key_six_month) + "_price_offer",
                            iapKeyPrices[getString(R.string.sub_key_six_month)]!![0]!!.getPrice()
                        )
                        AppPrefs.putFloat(
                            getString(R.string.sub_key_six_month) + "_price_offer_value",
                            iapKeyPrices[getString(R.string.sub_key_six_month)]!![0]!!.getPriceAmount()
                                .toFloat()
                        )
                    } else {
                        AppPrefs.putString(
                            getString(R.string.sub_key_six_month) + "_price",
                            iapKeyPrices[getString(R.string.sub_key_six_month)]!![0]!!.getPrice()
                        )
                        AppPrefs.putString(
                            getString(R.string.sub_key_six_month) + "_price_offer",
                            iapKeyPrices[getString(R.string.sub_key_six_month)]!![1]!!.getPrice()
                        )
                        AppPrefs.putFloat(
                            getString(R.string.sub_key_six_month) + "_price_offer_value",
                            iapKeyPrices[getString(R.string.sub_key_six_month)]!![1]!!.getPriceAmount()
                                .toFloat()
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }
        // Same rule for the three-month subscription id.
        if (iapKeyPrices[getString(R.string.sub_key_three_month)] != null && iapKeyPrices[getString(
                R.string.sub_key_three_month
            )]!!.size == 1
        ) {
            AppPrefs.putString(
                getString(R.string.sub_key_three_month) + "_price",
                iapKeyPrices[getString(R.string.sub_key_three_month)]!![0]!!.getPrice()
            )
            AppPrefs.putBoolean(getString(R.string.sub_key_three_month) + "_once_price", true)
        } else {
            try {

                if (iapKeyPrices[(getString(R.string.sub_key_three_month))] != null && iapKeyPrices[getString(
                        R.string.sub_key_three_month
                    )]!!.size == 2
                ) {
                    if (iapKeyPrices[getString(R.string.sub_key_three_month)]!![0]!!.getPriceAmount() < iapKeyPrices[getString(
                            R.string.sub_key_three_month
                        )]!![1]!!.getPriceAmount()
                    ) {
                        AppPrefs.putString(
                            getString(R.string.sub_key_three_month) + "_price",
                            iapKeyPrices[getString(R.string.sub_key_three_month)]!![1]!!.getPrice()
                        )
                        AppPrefs.putString(
                            getString(R.string.sub_key_three_month) + "_price_offer",
                            iapKeyPrices[getString(R.string.sub_key_three_month)]!![0]!!.getPrice()
                        )
                        AppPrefs.putFloat(
                            getString(R.string.sub_key_three_month) + "_price_offer_value",
                            iapKeyPrices[getString(R.string.sub_key_three_month)]!![0]!!.getPriceAmount()
                                .toFloat()
                        )
                    } else {
                        AppPrefs.putString(
                            getString(R.string.sub_key_three_month) + "_price",
                            iapKeyPrices[getString(R.string.sub_key_three_month)]!![0]!!.getPrice()
                        )
                        AppPrefs.putString(
                            getString(R.string.sub_key_three_month) + "_price_offer",
                            iapKeyPrices[getString(R.string.sub_key_three_month)]!![1]!!.getPrice()
                        )
                        AppPrefs.putFloat(
                            getString(R.string.sub_key_three_month) + "_price_offer_value",
                            iapKeyPrices[getString(R.string.sub_key_three_month)]!![1]!!.getPriceAmount()
                                .toFloat()
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }
        // Same rule for the weekly subscription id.
        if (iapKeyPrices[getString(R.string.sub_key_week)] != null && iapKeyPrices[getString(R.string.sub_key_week)]!!.size == 1) {
            AppPrefs.putString(
                getString(R.string.sub_key_week) + "_price",
                iapKeyPrices[getString(R.string.sub_key_week)]!![0]!!.getPrice()
            )
            AppPrefs.putBoolean(getString(R.string.sub_key_week) + "_once_price", true)
        } else {
            try {

                if (iapKeyPrices[(getString(R.string.sub_key_week))] != null && iapKeyPrices[getString(
                        R.string.sub_key_week
                    )]!!.size == 2
                ) {
                    if (iapKeyPrices[getString(R.string.sub_key_week)]!![0]!!.getPriceAmount() < iapKeyPrices[getString(
                            R.string.sub_key_week
                        )]!![1]!!.getPriceAmount()
                    ) {
                        AppPrefs.putString(
                            getString(R.string.sub_key_week) + "_price",
                            iapKeyPrices[getString(R.string.sub_key_week)]!![1]!!.getPrice()
                        )
                        AppPrefs.putString(
                            getString(R.string.sub_key_week) + "_price_offer",
                            iapKeyPrices[getString(R.string.sub_key_week)]!![0]!!.getPrice()
                        )
                        AppPrefs.putFloat(
                            getString(R.string.sub_key_week) + "_price_offer_value",
                            iapKeyPrices[getString(R.string.sub_key_week)]!![0]!!.getPriceAmount().toFloat()
                        )
                    } else {
                        AppPrefs.putString(
                            getString(R.string.sub_key_week) + "_price",
                            iapKeyPrices[getString(R.string.sub_key_week)]!![0]!!.getPrice()
                        )
                        AppPrefs.putString(
                            getString(R.string.sub_key_week) + "_price_offer",
                            iapKeyPrices[getString(R.string.sub_key_week)]!![1]!!.getPrice()
                        )
                        AppPrefs.putFloat(
                            getString(R.string.sub_key_week) + "_price_offer_value",
                            iapKeyPrices[getString(R.string.sub_key_week)]!![1]!!.getPriceAmount().toFloat()
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }
        // Same rule for sub_key_week_new, the last id handled before the UI hook.
        if (iapKeyPrices[getString(R.string.sub_key_week_new)] != null && iapKeyPrices[getString(R.string.sub_key_week_new)]!!.size == 1) {
            AppPrefs.putString(
                getString(R.string.sub_key_week_new) + "_price",
                iapKeyPrices[getString(R.string.sub_key_week_new)]!![0]!!.getPrice()
            )
            AppPrefs.putBoolean(getString(R.string.sub_key_week_new) + "_once_price", true)
        } else {
            try {

                if (iapKeyPrices[(getString(R.string.sub_key_week_new))] != null && iapKeyPrices[getString(
                        R.string.sub_key_week_new
                    )]!!.size == 2
                ) {
                    if (iapKeyPrices[getString(R.string.sub_key_week_new)]!![0]!!.getPriceAmount() < iapKeyPrices[getString(
                            R.string.sub_key_week_new
                        )]!![1]!!.getPriceAmount()
                    ) {
                        AppPrefs.putString(
                            getString(R.string.sub_key_week_new) + "_price",
                            iapKeyPrices[getString(R.string.sub_key_week_new)]!![1]!!.getPrice()
                        )
                        AppPrefs.putString(
                            getString(R.string.sub_key_week_new) + "_price_offer",
                            iapKeyPrices[getString(R.string.sub_key_week_new)]!![0]!!.getPrice()
                        )
                        AppPrefs.putFloat(
                            getString(R.string.sub_key_week_new) + "_price_offer_value",
                            iapKeyPrices[getString(R.string.sub_key_week_new)]!![0]!!.getPriceAmount()
                                .toFloat()
                        )
                    } else {
                        AppPrefs.putString(
                            getString(R.string.sub_key_week_new) + "_price",
                            iapKeyPrices[getString(R.string.sub_key_week_new)]!![0]!!.getPrice()
                        )
                        AppPrefs.putString(
                            getString(R.string.sub_key_week_new) + "_price_offer",
                            iapKeyPrices[getString(R.string.sub_key_week_new)]!![1]!!.getPrice()
                        )
                        AppPrefs.putFloat(
                            getString(R.string.sub_key_week_new) + "_price_offer_value",
                            iapKeyPrices[getString(R.string.sub_key_week_new)]!![1]!!.getPriceAmount()
                                .toFloat()
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }

        // Runs even when the map matched none of the known ids, so the hook can be called with no
        // prices changed.
        updateIAPUIUX()
    }

    /**
     * Builds the promotion dialog entirely from remote config: an app name, two description lines
     * hidden when their value is empty, an icon and three images. The dialog cannot be cancelled
     * by back or by a touch outside, and the quit button is set invisible. Both the OK button and
     * the install button open the store page for newapp_package.
     */
    private fun showDialogDownloadNewApp() {
        val dialogCustom = Dialog(this)
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogCustom.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialogCustom.setCanceledOnTouchOutside(false)
        dialogCustom.setCancelable(false)
        dialogCustom.setContentView(R.layout.ads_customdialog_moreapp)
        dialogCustom.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val btnExitQuit = dialogCustom.findViewById<View>(R.id.btn_custom_dialog_exit_quit)
        val btnExitOk = dialogCustom.findViewById<TextView>(R.id.btn_custom_dialog_exit_ok)
        var tv_app_name: TextView = dialogCustom.findViewById(R.id.tv_app_name)
        var icon_app: ImageView = dialogCustom.findViewById(R.id.icon_app)
        var btn_install: TextView = dialogCustom.findViewById(R.id.btn_install)
        var tv_description_1: CustomTextView = dialogCustom.findViewById(R.id.tv_description_1)
        var tv_description_2: CustomTextView = dialogCustom.findViewById(R.id.tv_description_2)
        var img_ads_1: ImageView = dialogCustom.findViewById(R.id.img_ads_1)
        var img_ads_2: ImageView = dialogCustom.findViewById(R.id.img_ads_2)
        var img_ads_3: ImageView = dialogCustom.findViewById(R.id.img_ads_3)
        tv_app_name.setText(RemoteConfig.getInstance().getString("newapp_name"))
        if (!RemoteConfig.getInstance().getString("newapp_des1").isEmpty()) {
            tv_description_1.setText(RemoteConfig.getInstance().getString("newapp_des1"))
            tv_description_1.setVisibility(View.VISIBLE)
        } else {
            tv_description_1.setVisibility(View.GONE)
        }
        if (!RemoteConfig.getInstance().getString("newapp_des2").isEmpty()) {
            tv_description_2.setText(RemoteConfig.getInstance().getString("newapp_des2"))
            tv_description_2.setVisibility(View.VISIBLE)
        } else {
            tv_description_2.setVisibility(View.GONE)
        }
        btnExitQuit.visibility = View.INVISIBLE
        // autoClone makes later changes to these options produce a copy instead of altering this
        // instance. The same instance is applied as the default before each of the four image
        // loads below.
        val requestOptions = RequestOptions()
        requestOptions.autoClone()
        var requestManager: RequestManager = com.bumptech.glide.Glide.with(this)
        synchronized(requestManager) {
            requestManager.applyDefaultRequestOptions(requestOptions)
        }
        requestManager.load(RemoteConfig.getInstance().getString("newapp_icon")).into(icon_app)
        requestManager = com.bumptech.glide.Glide.with(this)
        synchronized(requestManager) {
            requestManager.applyDefaultRequestOptions(requestOptions)
        }
        requestManager.load(RemoteConfig.getInstance().getString("newapp_img1")).into(img_ads_1)
        requestManager = com.bumptech.glide.Glide.with(this)
        synchronized(requestManager) {
            requestManager.applyDefaultRequestOptions(requestOptions)
        }
        requestManager.load(RemoteConfig.getInstance().getString("newapp_img2")).into(img_ads_2)
        requestManager = com.bumptech.glide.Glide.with(this)
        synchronized(requestManager) {
            requestManager.applyDefaultRequestOptions(requestOptions)
        }
        requestManager.load(RemoteConfig.getInstance().getString("newapp_img3")).into(img_ads_3)
        // Tries the market: scheme first. When no installed app handles it, the
        // ActivityNotFoundException opens the same page through the https Play Store address.
        // Nothing here dismisses the dialog after either launch.
        btnExitOk.setOnClickListener {
            val appPackageName = RemoteConfig.getInstance().getString("newapp_package")
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            ("https://play.google.com/store/apps/details?id=" + appPackageName)
                        )
                    )
                )
            }
        }
        // Same store launch as the OK button, using the package name read again at click time.
        btn_install.setOnClickListener {
            val appPackageName = RemoteConfig.getInstance().getString("newapp_package")
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            ("https://play.google.com/store/apps/details?id=" + appPackageName)
                        )
                    )
                )
            }
        }
        dialogCustom.show()
    }

    /**
     * Each branch matches one product id, so a purchase whose id matches none of them changes
     * nothing. On a match, the first purchase time from NativeAdHelper.getCurrentDate is written
     * to <id>_date_time only while that key is null, so later purchases and restores keep the
     * first value. settingPro then marks the user pro.
     */
    fun processPurchased(purchaseInfo: PurchaseInfo) {
        if (purchaseInfo.getSku() == getString(R.string.pro_key)) {
            if (AppPrefs.getString(getString(R.string.pro_key) + "_date_time") == null) {
                AppPrefs.putString(
                    getString(R.string.pro_key) + "_date_time",
                    NativeAdHelper.getCurrentDate()
                )
            }

            settingPro()
        }
        if (purchaseInfo.getSku() == getString(R.string.pro_key_new)) {
            if (AppPrefs.getString(getString(R.string.pro_key_new) + "_date_time") == null) {
                AppPrefs.putString(
                    getString(R.string.pro_key_new) + "_date_time",
                    NativeAdHelper.getCurrentDate()
                )
            }

            settingPro()
        }
        if (purchaseInfo.getSku() == getString(R.string.sub_key_month)) {
            if (AppPrefs.getString(getString(R.string.sub_key_month) + "_date_time") == null) {
                AppPrefs.putString(
                    getString(R.string.sub_key_month) + "_date_time",
                    NativeAdHelper.getCurrentDate()
                )
            }

            settingPro()
        }
        if (purchaseInfo.getSku() == getString(R.string.sub_key_year)) {
            if (AppPrefs.getString(getString(R.string.sub_key_year) + "_date_time") == null) {
                AppPrefs.putString(
                    getString(R.string.sub_key_year) + "_date_time",
                    NativeAdHelper.getCurrentDate()
                )
            }

            settingPro()
        }
        if (purchaseInfo.getSku() == getString(R.string.sub_key_year_new)) {
            if (AppPrefs.getString(getString(R.string.sub_key_year_new) + "_date_time") == null) {
                AppPrefs.putString(
                    getString(R.string.sub_key_year_new) + "_date_time",
                    NativeAdHelper.getCurrentDate()
                )
            }

            settingPro()
        }
        if (purchaseInfo.getSku() == getString(R.string.sub_key_six_month)) {
            if (AppPrefs.getString(getString(R.string.sub_key_six_month) + "_date_time") == null) {
                AppPrefs.putString(
                    getString(R.string.sub_key_six_month) + "_date_time",
                    NativeAdHelper.getCurrentDate()
                )
            }

            settingPro()
        }
        if (purchaseInfo.getSku() == getString(R.string.sub_key_three_month)) {
            if (AppPrefs.getString(getString(R.string.sub_key_three_month) + "_date_time") == null) {
                AppPrefs.putString(
                    getString(R.string.sub_key_three_month) + "_date_time",
                    NativeAdHelper.getCurrentDate()
                )
            }

            settingPro()
        }
        if (purchaseInfo.getSku() == getString(R.string.sub_key_week)) {
            if (AppPrefs.getString(getString(R.string.sub_key_week) + "_date_time") == null) {
                AppPrefs.putString(
                    getString(R.string.sub_key_week) + "_date_time",
                    NativeAdHelper.getCurrentDate()
                )
            }

            settingPro()
        }
        if (purchaseInfo.getSku() == getString(R.string.sub_key_week_new)) {
            if (AppPrefs.getString(getString(R.string.sub_key_week_new) + "_date_time") == null) {
                AppPrefs.putString(
                    getString(R.string.sub_key_week_new) + "_date_time",
                    NativeAdHelper.getCurrentDate()
                )
            }

            settingPro()
        }
    }

    /**
     * Starts the Play purchase flow for one product id, passing the Play Billing product type:
     * subs for subscriptions, inapp for one-time products. Nothing happens when checkIAPProversion
     * has not created the connector yet. When the product details are not loaded, only an error is
     * logged, so the caller gets no signal either way. The cast throws if getManager returns
     * anything other than a BillingManager.
     */
    fun buyPro(perchaseKey: String, isSubsscription: Boolean) {
        if (billingConnector != null) {
            val billingManager = billingConnector!!.getManager() as BillingManager
            if (isSubsscription) {
                if (!billingManager.isSkuReady(perchaseKey)) {
                    billingManager.logError("buy. Google billing service is not ready yet. (SKU is not ready yet -2)")
                } else {
                    billingManager.launchPurchase(this, perchaseKey, "subs")
                }
            } else {
                if (!billingManager.isSkuReady(perchaseKey)) {
                    billingManager.logError("buy. Google billing service is not ready yet. (SKU is not ready yet -1)")
                } else {
                    billingManager.launchPurchase(this, perchaseKey, "inapp")
                }
            }
        }
    }

    /**
     * The flag is set first so that hideNavigationBar, and its later calls from
     * onWindowFocusChanged, act. The status bar is then made transparent with content drawn
     * beneath it.
     */
    fun requestFullScreen() {
        isHideNavigationBar = true
        hideStatusBar()
        hideNavigationBar()
    }

    /**
     * On API 33 and above, pads the content root by the system bar insets through
     * applySystemBarsPadding on each inset dispatch. Older versions register nothing.
     */
    fun setEdgeScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ViewCompat.setOnApplyWindowInsetsListener(
                findViewById<View>(android.R.id.content)
            ) { v: View, windowInsets: WindowInsetsCompat ->
                applySystemBarsPadding(v, windowInsets)
            }
        }
    }


    /**
     * Screens whose class name contains Splash only run super.onCreate. For all others, the theme
     * and bar colours are set before super.onCreate, since setTheme has to come before any view is
     * built from the theme. Locale, orientation, the first-run purchase check and analytics
     * follow.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        if (!this.javaClass.toString().contains("Splash")) {
            if (!RemoteConfig.getInstance().getBoolean("disable_avoid_crash")) {
                // Installs CrashHandler as the process-wide handler for uncaught exceptions unless
                // disable_avoid_crash is set. Each new non-splash screen replaces the previous
                // handler with one built for itself.
                Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
            }
            val currentapiVersion = Build.VERSION.SDK_INT
            val decor = getWindow().getDecorView()
            // Dark theme gives black status and navigation bars with light icons, clearing the
            // light-appearance bits on API 30 and above or resetting the UI flags below it. Light
            // theme gives white bars with dark icons through the light-appearance bits or the
            // LIGHT_STATUS_BAR and LIGHT_NAVIGATION_BAR flags.
            if (AppPrefs.getBoolean("APP_THEME_DARK", false)) {
                setTheme(R.style.AppThemeDarkAds)
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)
                if (currentapiVersion >= Build.VERSION_CODES.R) {
                    getWindow().getInsetsController()?.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
                    getWindow().setNavigationBarColor(Color.parseColor("#000000"))
                } else {
                    getWindow().getDecorView()
                        .setSystemUiVisibility((View.SYSTEM_UI_FLAG_VISIBLE))
                    getWindow().setNavigationBarColor(Color.parseColor("#000000"))
                }
                if (currentapiVersion >= Build.VERSION_CODES.R) {
                    getWindow().getInsetsController()?.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
                    getWindow().setStatusBarColor(Color.parseColor("#000000"))
                } else {
                    getWindow().getDecorView()
                        .setSystemUiVisibility((View.SYSTEM_UI_FLAG_VISIBLE))
                    getWindow().setStatusBarColor(Color.parseColor("#000000"))
                }
            } else {
                setTheme(R.style.AppThemeAds)
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                if (currentapiVersion >= Build.VERSION_CODES.R) {
                    getWindow().getInsetsController()?.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
                    getWindow().setStatusBarColor(Color.parseColor("#ffffff"))
                } else {
                    getWindow().getDecorView()
                        .setSystemUiVisibility((View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR))
                    getWindow().setStatusBarColor(Color.parseColor("#ffffff"))
                }
                if (currentapiVersion >= Build.VERSION_CODES.R) {
                    getWindow().getInsetsController()?.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"))
                } else {
                    getWindow().getDecorView()
                        .setSystemUiVisibility((View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR))
                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"))
                }
            }
            // Applies the saved display language through LocaleHelper before super.onCreate,
            // passing an empty string when no code has been saved.
            LocaleHelper.setLocale(this@BaseAdsActivity, AppPrefs.getString("code_lang_display_support", ""))
            super.onCreate(savedInstanceState)
            // enableEdgeToEdge is called only when the device API level equals VANILLA_ICE_CREAM,
            // not on any other version.
            if (currentapiVersion == Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                enableEdgeToEdge()
            }
            // Portrait is requested on every version except Android O, where the orientation set
            // here is left unchanged.
            if (currentapiVersion != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
            // showInAppBegin posts its check 50 ms later, so it sees whichever activity
            // AdsOpenManager reports at that moment.
            showInAppBegin()
            hideNavigationBar()
            AdManager.getInstance()
            try {
                // javaClass.toString() returns text like class com.example.HomeActivity. Cutting
                // after the last dot leaves HomeActivity, which then prefixes the preference and
                // event names.
                var nameclassCurrent = this.javaClass.toString()
                if (nameclassCurrent.contains(".")) {
                    val index = nameclassCurrent.lastIndexOf(".")
                    if (index > 0) {
                        nameclassCurrent = nameclassCurrent.substring(index + 1, nameclassCurrent.length)
                    }
                }
                // The <Name>_first_open flag is saved before the event is sent, so
                // <Name>_class_first_open is attempted only the first time this screen class
                // opens. If AdsOpenManager.instance is null, the !! throws into the empty catch
                // and the event is lost while the flag stays set.
                if (!AppPrefs.isFlagSet(nameclassCurrent + "_first_open")) {
                    AppPrefs.putBoolean(nameclassCurrent + "_first_open", true)
                    var mFirebaseAnalytics: FirebaseAnalytics =
                        FirebaseAnalytics.getInstance(AdsOpenManager.instance!!.currentActivity)
                    mFirebaseAnalytics.logEvent(nameclassCurrent + "_class_first_open", null)
                }
            } catch (e: Exception) {
            }
        } else {
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Releases the AdMob native ad, the MAX native ad through the loader that produced it, and the
     * banner. Each sits in its own try, so a failure in one does not stop the others.
     */
    public override fun onDestroy() {
        super.onDestroy()
        if (nativeAd != null) {
            try {
                nativeAd!!.destroy()
            } catch (e: Exception) {
            }
        }
        if (loadedNativeAd != null) {
            try {
                nativeAdLoader!!.destroy(loadedNativeAd)
            } catch (e: Exception) {
            }
        }
        try {
            if (adView != null) {
                adView!!.destroy()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs hideNavigationBar on every focus change, whether focus is gained or lost. It has an
     * effect only after requestFullScreen has set isHideNavigationBar.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideNavigationBar()
    }


    /**
     * Does nothing for pro users or when disable_full_screen_app is set, even after
     * requestFullScreen. On API 30 and above, the insets controller hides the navigation bar, and
     * a swipe brings it back briefly. Below that, translucent status is cleared and the layout is
     * extended under hidden navigation. The status bar is then made transparent with dark icons.
     */
    fun hideNavigationBar() {
        if (RemoteConfig.getInstance().getBoolean("disable_full_screen_app") || AppPrefs.isPro()) {
            return
        }
        if (isHideNavigationBar) {
            val currentapiVersion = Build.VERSION.SDK_INT
            if (currentapiVersion >= Build.VERSION_CODES.R) {
                val controller: WindowInsetsController? = getWindow().getInsetsController()
                if (controller != null) {
                    controller.hide(WindowInsets.Type.navigationBars())
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
                }
            } else {
                val window: Window = getWindow()
                val attrs: WindowManager.LayoutParams = window.getAttributes()
                // Clears only FLAG_TRANSLUCENT_STATUS by and-ing with its inverse, so every other
                // window flag stays as it was.
                attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
                window.setAttributes(attrs)

                window.getDecorView().setSystemUiVisibility(
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                )

                if (currentapiVersion >= Build.VERSION_CODES.R) {
                    getWindow().getInsetsController()?.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
                    getWindow().setStatusBarColor(Color.TRANSPARENT)
                } else {
                    getWindow().getDecorView()
                        .setSystemUiVisibility((getWindow().getDecorView().getSystemUiVisibility() or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR))
                    getWindow().setStatusBarColor(Color.TRANSPARENT)
                }
            }
        }
    }

    /**
     * Lets content draw under a transparent status bar with dark icons.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect. Unlike
     * hideNavigationBar, this method ignores the pro and remote flags.
     */
    fun hideStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val decor = getWindow().getDecorView()
        // Replaces every earlier system UI flag on the decor. Below API 30, the light status bit
        // is then or-ed back onto this value.
        decor.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        val currentapiVersion = Build.VERSION.SDK_INT
        if (currentapiVersion >= Build.VERSION_CODES.R) {
            getWindow().getInsetsController()?.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
            getWindow().setStatusBarColor(Color.TRANSPARENT)
        } else {
            getWindow().getDecorView()
                .setSystemUiVisibility((decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR))
            getWindow().setStatusBarColor(Color.TRANSPARENT)
        }
    }


    /**
     * Opens the purchase screen only when the enable_iap preference is on and the user is not pro.
     * enable_iap_new picks InAppActivityNew over InAppActivity, and from_home records where the
     * screen was opened from.
     */
    fun buyProIAP(isFromHome: Boolean) {
        if (AppPrefs.isEnabled("enable_iap") && !AppPrefs.isPro()) {
            if (AppPrefs.isEnabled("enable_iap_new")) {
                val intent: Intent = Intent(this@BaseAdsActivity, InAppActivityNew::class.java)
                intent.putExtra("from_home", isFromHome)
                startActivity(intent)
            } else {
                val intent: Intent = Intent(this@BaseAdsActivity, InAppActivity::class.java)
                intent.putExtra("from_home", isFromHome)
                startActivity(intent)
            }
        }
    }

    /**
     * Same choice as buyProIAP, but sends from_splash and overrides the transition so the purchase
     * screen slides in from the bottom.
     */
    fun buyProIAPSplash(isFromSplash: Boolean) {
        if (AppPrefs.isEnabled("enable_iap") && !AppPrefs.isPro()) {
            if (AppPrefs.isEnabled("enable_iap_new")) {
                val intent: Intent = Intent(this@BaseAdsActivity, InAppActivityNew::class.java)
                intent.putExtra("from_splash", isFromSplash)
                startActivity(intent)
                overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_from_bottom)
            } else {
                val intent: Intent = Intent(this@BaseAdsActivity, InAppActivity::class.java)
                intent.putExtra("from_splash", isFromSplash)
                startActivity(intent)
                overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_from_bottom)
            }
        }
    }

    /**
     * Opens the purchase screen at most once every 15 seconds for non-pro users, skipping the
     * enable_iap check that buyProIAP makes. A call 9 s after the last opening does nothing; a
     * call 16 s after opens it and restarts the window. The elapsed time is logged on every call.
     */
    fun buyProDuringTest() {
        Log.e("sam.ortiz", "" + (System.currentTimeMillis() - timeProStart))
        if (System.currentTimeMillis() - timeProStart > 15000 && !AppPrefs.isPro()) {
            timeProStart = System.currentTimeMillis()

            if (AppPrefs.isEnabled("enable_iap_new")) {
                val intent: Intent = Intent(this@BaseAdsActivity, InAppActivityNew::class.java)
                intent.putExtra("from_home", true)
                startActivity(intent)
            } else {
                val intent: Intent = Intent(this@BaseAdsActivity, InAppActivity::class.java)
                intent.putExtra("from_home", true)
                startActivity(intent)
            }
        }
    }

    /**
     * Width in pixels of the app area that Display.getSize reports for the default display, read
     * again on each access.
     */
    val widthScreen: Int
        get() {
            val display: Display = getWindowManager().getDefaultDisplay()
            val size: Point = Point()
            display.getSize(size)
            return size.x
        }

    /**
     * Makes the whole window ignore touches until enableTouch clears the flag. showDimForReopenApp
     * uses it when isClearDim is true.
     */
    fun disableTouch() {
        //close touch
        this.getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    fun enableTouch() {
        //open touch
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Covers the given activity's content with a full-size white view whose id is 9999, so
     * removeDimForReopenApp can find it. When isClearDim is true, touches are also blocked on this
     * activity's window, not on the passed one. Each call adds another overlay, and removal takes
     * out only the first view found with that id.
     */
    @SuppressLint("ResourceType")
    fun showDimForReopenApp(activity: Activity, isClearDim: Boolean) {
        if (isClearDim) {
            disableTouch()
        }
        val overlay: View = FrameLayout(activity)
        overlay.setId(9999)
        overlay.setBackgroundColor(
            ContextCompat.getColor(
                activity,
                android.R.color.white
            )
        )


        // The computed size and centered params are not passed to addView; the overlay is added
        // with the MATCH_PARENT params below.
        val size = activity.getResources()
            .getDimension(R.dimen._160sdp).toInt()
        val parms = FrameLayout.LayoutParams(size, size)
        parms.gravity = Gravity.CENTER

        //find content root view
        val androidContent = activity.getWindow().getDecorView()
            .findViewById<FrameLayout>(android.R.id.content)

        //add overlay view to content root view
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // Without a content frame nothing is added, yet touches stay blocked if isClearDim was
        // true, until removeDimForReopenApp or enableTouch runs.
        if (androidContent != null) {
            androidContent.addView(overlay, params)
        }
    }

    /**
     * Always re-enables touch on this activity, whether or not an overlay was found, so it also
     * ends a block started by disableTouch alone.
     */
    fun removeDimForReopenApp(activity: Activity) {
        //find content root view
        val androidContent = activity.getWindow().getDecorView()
            .findViewById<FrameLayout>(android.R.id.content)

        //find overlay view on content root view if available
        val overlay: View? = androidContent.findViewById<View?>(9999)
        if (overlay != null) {
            //already add before, remove it
            androidContent.removeView(overlay)
        }
        enableTouch()
    }

    /**
     * For non-splash screens, ads are rebuilt only when admob_disable_session_temp is set. That
     * flag is copied from admob_disable_session the first time the latter is found set, and
     * nothing here clears it. Every resume then logs a <Name>_class_start event. For pro users,
     * hideAds runs after the rebuild, so they end up with an invisible container.
     */
    public override fun onResume() {
        super.onResume()
        if (!this.javaClass.toString().contains("Splash")) {
            val adManager = AdManager.getInstance()
            if (!AppPrefs.isFlagSet("admob_disable_session_temp")) {
                if (AppPrefs.isFlagSet("admob_disable_session")) {
                    AppPrefs.putBoolean("admob_disable_session_temp", true)
                }
            }
            // The labelled run block lets the banner path leave with return@loadAds, skipping the
            // recycler refresh but still reaching the analytics and pro steps below.
            run loadAds@{
                if (AppPrefs.isFlagSet("admob_disable_session_temp")) {
                    if (!isNativeReloaded) {
                        isNativeReloaded = true
                    }
                    // Native path: clears the container, releases the previous ad objects,
                    // inflates a loading layout and hands it to MaxAdsManager to fill.
                    // <name>_enable_native_larger selects the larger bottom layout. Otherwise the
                    // percent draw below may select the medium top layout, and failing that
                    // <name>_bottom_new chooses between two medium bottom layouts. Any exception
                    // abandons the native load without logging.
                    if (isLoadNative) {
                        try {
                            rlt_native!!.removeAllViews()
                            destroyAdNative()
                            val adLayout: View?
                            if (RemoteConfig.getInstance().getBoolean(finalNameActivity + "_enable_native_larger")) {
                                if (RemoteConfig.getInstance().getBoolean(finalNameActivity + "_bottom_new")) {
                                    adLayout = getLayoutInflater()
                                        .inflate(R.layout.native_ads_larger_bottom_loading, null)
                                } else {
                                    adLayout = getLayoutInflater()
                                        .inflate(R.layout.native_ads_larger_bottom_loading, null)
                                }
                            } else {
                                val mediumNativePercentTop: Int = RemoteConfig.getInstance()
                                    .getDouble(finalNameActivity + "_percent_native_medium_top").toInt()
                                // The draw is SecureRandom().nextInt(100) + 1, so it runs from 1
                                // to 100, and the test below is "<=". A percent p therefore
                                // picks the top layout for p of 100 draws, as in
                                // checkShowDialogNewApp, where 0..99 < p gives exactly p%.
                                val randomNumber = SecureRandom().nextInt(100) + 1

                                if ((randomNumber <= mediumNativePercentTop)) {
                                    adLayout = getLayoutInflater()
                                        .inflate(R.layout.native_ads_medium_top_loading_new, null)
                                    // This class only ever sets isTopNative to true. The value
                                    // lives on the shared AdManager and is passed to
                                    // initAndLoadNative below.
                                    adManager.isTopNative = true
                                } else {
                                    if (RemoteConfig.getInstance().getBoolean(finalNameActivity + "_bottom_new")) {
                                        adLayout = getLayoutInflater()
                                            .inflate(R.layout.native_ads_medium_bottom_loading, null)
                                    } else {
                                        adLayout = getLayoutInflater()
                                            .inflate(R.layout.native_ads_medium_bottom_loading_new, null)
                                    }
                                }
                            }

                            val adLayoutParams = RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            // marginDp is in dp and is applied to all four sides.
                            adLayoutParams.setMargins(
                                NativeAdHelper.dpToPx(this@BaseAdsActivity, marginDp),
                                NativeAdHelper.dpToPx(this@BaseAdsActivity, marginDp),
                                NativeAdHelper.dpToPx(this@BaseAdsActivity, marginDp),
                                NativeAdHelper.dpToPx(this@BaseAdsActivity, marginDp)
                            )
                            rlt_native!!.addView(adLayout, adLayoutParams)
                            rlt_native!!.requestLayout()
                            // The shimmer is looked up inside container_ads_native in the activity
                            // layout, not inside rlt_native. If that container is absent, the call
                            // on null throws and the catch ends the native load before
                            // initAndLoadNative.
                            val shimmerLayout: ShimmerFrameLayout? =
                                findViewById<RelativeLayout>(R.id.container_ads_native)
                                    .findViewById(R.id.shimmerLayout)
                            if (shimmerLayout != null) {
                                shimmerLayout.startShimmer()
                            }
                            rlt_native!!.requestLayout()
                            MaxAdsManager.getInstance().initAndLoadNative(
                                this,
                                finalNameActivity,
                                rlt_native,
                                adLayout,
                                marginDp,
                                adEventClickListener,
                                adManager.isTopNative
                            )
                        } catch (e: Exception) {
                        }
                    }
                    if (!isBannerReloaded) {
                        isBannerReloaded = true
                    }
                    // Banner path: the banner layout is placed only when applovin_enable,
                    // applovin_enable_banner or admob_disable_session is set, at the height of
                    // R.dimen.banner_height. A TaskRunnable is then posted 100 ms later on a
                    // Handler bound to the current thread's looper.
                    if (isLoadBanner) {
                        val adLayout: View =
                            getLayoutInflater().inflate(R.layout.ads_item_admob_banner, null)
                        try {
                            if (rlt_native != null) {
                                rlt_native!!.removeAllViews()
                                if (RemoteConfig.getInstance().getBoolean("applovin_enable")
                                    || AppPrefs.isFlagSet("admob_disable_session")
                                    || RemoteConfig.getInstance().getBoolean("applovin_enable_banner")
                                ) {
                                    val adLayoutParams: RelativeLayout.LayoutParams =
                                        RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                    adLayoutParams.height = rlt_native!!.getResources()
                                        .getDimensionPixelSize(R.dimen.banner_height)
                                    adLayout.setLayoutParams(adLayoutParams)
                                    adLayout.requestLayout()
                                    rlt_native!!.addView(adLayout, adLayoutParams)
                                    rlt_native!!.requestLayout()
                                    Handler().postDelayed(TaskRunnable(this, 10), 100)
                                    // a placed banner skips the recycle view refresh below
                                    return@loadAds
                                }
                            }

                        } catch (e: Exception) {
                        }
                    }
                    // Refreshes a recycler view with the resource name admobRecycleView, if the
                    // app defines that id, by running a RecycleViewAdRefreshTask with argument 0.
                    // getIdentifier returns 0 for unknown names, which the > 0 test skips.
                    try {
                        val resourceId: Int = getResources().getIdentifier(
                            "admobRecycleView",
                            "id", getPackageName()
                        )
                        if (resourceId > 0) {
                            runOnUiThread(
                                RecycleViewAdRefreshTask(
                                    this@BaseAdsActivity,
                                    resourceId, 0
                                )
                            )
                        }
                    } catch (e: Exception) {
                    }
                    // Each id name saved in AppPrefs.recycleViewIds that resolves to an id and
                    // exists in the current layout gets a RecycleViewAdRefreshTask with argument
                    // 1. Names from other screens resolve but find no view, so they are skipped.
                    try {
                        val recycleViewIds: HashSet<String> = AppPrefs.recycleViewIds
                        if (recycleViewIds.size > 0) {
                            for (recycleViewId in recycleViewIds) {
                                val resourceId: Int = getResources().getIdentifier(
                                    recycleViewId, "id",
                                    getPackageName()
                                )
                                if (resourceId > 0) {
                                    val recycleView: AdmobRecycleView? =
                                        findViewById<AdmobRecycleView?>(resourceId)
                                    if (recycleView != null) {
                                        runOnUiThread(
                                            RecycleViewAdRefreshTask(
                                                this@BaseAdsActivity,
                                                resourceId, 1
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            // Unlike the one-time first_open event in onCreate, this event fires on every resume.
            // A null AdsOpenManager instance throws into the empty catch and the event is skipped.
            AdManager.getInstance()
            try {
                var nameclassCurrent = this.javaClass.toString()
                if (nameclassCurrent.contains(".")) {
                    val index = nameclassCurrent.lastIndexOf(".")
                    if (index > 0) {
                        nameclassCurrent = nameclassCurrent.substring(index + 1, nameclassCurrent.length)
                    }
                }
                var mFirebaseAnalytics: FirebaseAnalytics =
                    FirebaseAnalytics.getInstance(AdsOpenManager.instance!!.currentActivity)
                mFirebaseAnalytics.logEvent(nameclassCurrent + "_class_start", null)
            } catch (e: Exception) {
            }

            if (AppPrefs.isPro()) {
                hideAds()
            }
        }
    }

    /**
     * Hides ads without releasing them. rlt_native becomes INVISIBLE, so it still keeps its space
     * in the layout, and each ad recycler view hides its native items. The admobRecycleView lookup
     * runs on the UI thread. Views for saved ids are looked up on the calling thread, and only
     * those currently shown are changed.
     */
    fun hideAds() {
        try {
            runOnUiThread(object : Runnable {
                override fun run() {
                    if (findViewById<RelativeLayout?>(R.id.rlt_native) != null) {
                        findViewById<RelativeLayout?>(R.id.rlt_native).setVisibility(View.INVISIBLE)
                    }
                }
            })
        } catch (e: Exception) {
        }
        try {
            val resourceId: Int = getResources().getIdentifier(
                "admobRecycleView",
                "id", getPackageName()
            )
            if (resourceId > 0) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        try {
                            val recycleView: AdmobRecycleView? =
                                findViewById<AdmobRecycleView?>(resourceId)
                            if (recycleView != null) {
                                recycleView.hideNativeItems()
                            }
                        } catch (e: Exception) {
                        }
                    }
                })
            }
        } catch (e: Exception) {
        }
        try {
            val recycleViewIds: HashSet<String> = AppPrefs.recycleViewIds
            if (recycleViewIds.size > 0) {
                for (recycleViewId in recycleViewIds) {
                    val resourceId: Int = getResources().getIdentifier(
                        recycleViewId, "id", getPackageName()
                    )
                    if (resourceId > 0) {
                        val recycleView: AdmobRecycleView? =
                            findViewById<AdmobRecycleView?>(resourceId)
                        // isShown is false when the view or any ancestor is not visible, so a
                        // recycler hidden at this moment keeps its native items.
                        if (recycleView != null && recycleView.isShown()) {
                            runOnUiThread(object : Runnable {
                                override fun run() {
                                    if (recycleView != null) {
                                        recycleView.hideNativeItems()
                                    }
                                }
                            })
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Inverse of hideAds: makes rlt_native visible and shows native items in the same recycler
     * views, with the same isShown filter for saved ids. The ad objects themselves are not
     * reloaded here.
     */
    fun showAds() {
        try {
            runOnUiThread(object : Runnable {
                override fun run() {
                    if (findViewById<RelativeLayout?>(R.id.rlt_native) != null) {
                        findViewById<RelativeLayout?>(R.id.rlt_native).setVisibility(View.VISIBLE)
                    }
                }
            })
        } catch (e: Exception) {
        }
        try {
            val resourceId: Int = getResources().getIdentifier(
                "admobRecycleView",
                "id", getPackageName()
            )
            if (resourceId > 0) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        try {
                            val recycleView: AdmobRecycleView? =
                                findViewById<AdmobRecycleView?>(resourceId)
                            if (recycleView != null) {
                                recycleView.showNativeItems()
                            }
                        } catch (e: Exception) {
                        }
                    }
                })
            }
        } catch (e: Exception) {
        }
        try {
            val recycleViewIds: HashSet<String> = AppPrefs.recycleViewIds
            if (recycleViewIds.size > 0) {
                for (recycleViewId in recycleViewIds) {
                    val resourceId: Int = getResources().getIdentifier(
                        recycleViewId, "id", getPackageName()
                    )
                    if (resourceId > 0) {
                        val recycleView: AdmobRecycleView? =
                            findViewById<AdmobRecycleView?>(resourceId)
                        if (recycleView != null && recycleView.isShown()) {
                            runOnUiThread(object : Runnable {
                                override fun run() {
                                    if (recycleView != null) {
                                        recycleView.showNativeItems()
                                    }
                                }
                            })
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same release steps as onDestroy, called by onResume before a new native layout is loaded.
     * The fields keep their references after destroy.
     */
    fun destroyAdNative() {
        if (nativeAd != null) {
            try {
                nativeAd!!.destroy()
            } catch (e: Exception) {
            }
        }
        if (loadedNativeAd != null) {
            try {
                nativeAdLoader!!.destroy(loadedNativeAd)
            } catch (e: Exception) {
            }
        }
        try {
            if (adView != null) {
                adView!!.destroy()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Gives the toolbar a ripple background whose corner radius is half the action bar height,
     * making the ends fully round. For example, a 56 dp action bar at density 3 gives 168 px and a
     * radius of 84 px. The colours come from the rd_rippleColor and rd_backgroundColor theme
     * attributes. If the theme lacks actionBarSize, the toolbar is left unchanged.
     */
    fun setUpToolBar(toolbar: View) {
        val tv: TypedValue = TypedValue()
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            val actionBarHeight: Int =
                TypedValue.complexToDimensionPixelSize(tv.data, getResources().displayMetrics)
            val drawableBuilder = DrawableBuilder()
            drawableBuilder.setCornerRadius(actionBarHeight / 2)
            drawableBuilder.enableRipple()
            drawableBuilder.setRippleColor(
                NativeAdHelper.resolveThemeAttribute(
                    this@BaseAdsActivity,
                    R.attr.rd_rippleColor
                )
            )
            drawableBuilder.setBackgroundColor(
                NativeAdHelper.resolveThemeAttribute(
                    this@BaseAdsActivity,
                    R.attr.rd_backgroundColor
                )
            )

            val rippleDrawable: Drawable = drawableBuilder.build()


            toolbar.setBackground(rippleDrawable)
        }
    }

    /**
     * After 50 ms on the calling thread's looper, opens the purchase screen when the remote flag
     * <Name>_show_iap_first is true for the activity AdsOpenManager reports as current, which may
     * no longer be this one. show_iap_first is saved even when buyProIAP opened nothing because
     * IAP is off or the user is pro, so this path fires at most once. Looper.myLooper()!! throws
     * on a thread without a looper.
     */
    fun showInAppBegin() {
        val handler: Handler = Handler(Looper.myLooper()!!)
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (AdsOpenManager.instance?.currentActivity != null) {
                    var nameclass = AdsOpenManager.instance!!.currentActivity!!.javaClass.toString()
                    if (nameclass.contains(".")) {
                        val index = nameclass.lastIndexOf(".")
                        if (index > 0) {
                            nameclass = nameclass.substring(index + 1, nameclass.length)
                        }
                    }
                    Log.e("sam.ortiz", "showInAppBegin :" + nameclass)
                    if ((RemoteConfig.getInstance()
                            .getBoolean(nameclass + "_show_iap_first")) && !AppPrefs.isFlagSet("show_iap_first")
                    ) {
                        buyProIAP(false)
                        AppPrefs.putBoolean("show_iap_first", true)
                    }
                }
            }
        }, 50)
    }

    /**
     * Marks the user pro in preferences. It is open so subclasses can add to it, and
     * processPurchased calls it for every matching product.
     */
    open fun settingPro() {
        AppPrefs.putBoolean("isPro", true)
    }

    /**
     * Companion state is shared by every screen. billingConnector lives for the whole process and
     * is created with a reference to the activity that first ran checkIAPProversion, whose
     * listeners keep calling back into that activity.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        var billingConnector: BillingConnector? = null

        private fun onIapCheckResult(isenable_iap: Boolean, purchase_tpye: Int) {
        }

        /**
         * Pads the view by the system bar insets on each side and returns the insets unconsumed,
         * so child views still receive them. A 24 px status bar and a 48 px navigation bar give
         * top padding 24 and bottom padding 48, replacing any padding set in the layout.
         */
        private fun applySystemBarsPadding(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
            val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            return windowInsets
        }
    }
}
