/*
 * Runs the splash startup: on its first resume it uses network state and pro status to decide
 * whether to set up the app-open ad manager, fetch remote config and request ad consent, and it
 * also registers a notification channel. Remote config completion and consent completion each set
 * a flag and call initAdsSDK. That method goes ahead only once the flags it needs are set: just
 * remote config when applovin_enable is true, both otherwise. A waiting timer, started once
 * consent allows ads, forces the remote-config flag after ten ticks so a slow fetch cannot hold
 * startup. Offline, a blocking dialog offers a retry that reruns both loads or opens the system
 * connectivity settings.
 */
package com.ads.control.activity

import app.ads.AdManager
import app.ads.ConsentHolder
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.ads.control.admob.AdsOpenManager
import com.elrotor.resolve.photo.ai.R
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import compat.NotificationChannelBuilder
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import config.RemoteConfig
import base.AdsManager
import app.dispatch.DispatchRunnable
import app.ads2.NativeAdHelper
import app.ads2.PausableTimer
import app.callback.MultiListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import notification.AppsChannelUtils
import app.di.AppPrefs
import app.dialog.AlertDialog2
import app.ui.ClickListener

abstract class SplashBaseActivity : BaseAdsActivity() {
    private lateinit var googleMobileAdsConsentManager: ConsentHolder
    /**
     * Ticks counted by TimerWaiting since it was started; reaching 10 forces the remote-config
     * flag.
     */
    var countWaiting = 0
    private var timerWaiting: TimerWaiting? = null
    /**
     * Set by onRemoteConfigLoaded whether the fetch succeeded or failed, or by the timer after its
     * tenth tick.
     */
    private var isLoadRemoteConfig = false
    private var isLoadConsent = false
    /**
     * Makes initSplashConfig run its body once per activity instance, even though onResume calls
     * it on every resume.
     */
    private var initConfig = false
    /**
     * Atomic guard so initializeMobileAdsSdk runs its body once, although loadConsent and
     * onConsentFormResult may each call it, sometimes twice in one callback.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val startTime = System.currentTimeMillis()
        Log.e(
            "ads.debug", "Time start splas: " + (System.currentTimeMillis() - startTime)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the timer so it cannot tick and post initAdsSDK to an activity that has been
        // destroyed.
        stopWaitingTimer()
    }

    override fun onResume() {
        super.onResume()
        initSplashConfig()
    }

    private fun initSplashConfig() {
        if (!initConfig) {
            initConfig = true
            // Only two branches start loadRemoteConfig and loadConsent: online with no pro version
            // and no AdsOpenManager instance yet, and the retry in onNoNetworkDialogRetry. When an
            // instance already exists, the saved open ad is only resumed.
            if (AppPrefs.isNetworkAvailable(this)) {
                if (!AppPrefs.isProVersion()) {
                    AdsOpenManager.canLoadAds = true
                    if (AdsOpenManager.instance != null) {
                        AdManager.getInstance().logEvent("SplashActivityNew_no_pro_version_old_version")
                        if (AdsOpenManager.instance?.openAdHelper != null) AdsOpenManager.instance?.openAdHelper?.resumeAd(
                            this
                        )
                    } else {
                        AdManager.getInstance().logEvent("SplashActivityNew_no_pro_version_new_version")
                        AdsManager.getInstance().initAppOpenManager()
                        AdsManager.getInstance().appOpenManager.currentActivity = this
                        loadRemoteConfig()
                        loadConsent()
                    }
                } else {
                    AdManager.getInstance().logEvent("SplashActivityNew_pro_version")
                    if (AdsOpenManager.instance != null) {
                        if (AdsOpenManager.instance?.openAdHelper != null) {
                            AdsOpenManager.instance?.openAdHelper?.resumeAd(this)
                        }
                    } else {
                        AdsManager.getInstance().initAppOpenManager()
                        AdsManager.getInstance().appOpenManager.currentActivity = this
                    }
                }
            } else {
                // The app-open manager is set up even offline, so a later retry only has to run
                // the config and consent loads.
                AdsManager.getInstance().initAppOpenManager()
                AdsManager.getInstance().appOpenManager.currentActivity = this
                AdManager.getInstance().logEvent("SplashActivityNew_no_internet")
                if (!AppPrefs.isProVersion()) {
                    // The dialog appears after a 1000 ms delay. Pro users get no dialog and stay
                    // on the splash without loading anything.
                    Handler(Looper.getMainLooper()).postDelayed({ showDialogNoNetwork() }, 1000)
                }
            }

            CoroutineScope(SupervisorJob() + Dispatchers.Main)

            // Notification channels exist only from API 26 (O). Creating a channel that already
            // exists is harmless, so doing this on each new splash instance is fine.
            if (SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannelBuilder.ensureLoaded()
                val channel = NotificationChannelBuilder.createChannel(
                    getString(R.string.notification_channel_name)
                ).apply {
                    description = getString(R.string.notification_channel_description)
                    enableVibration(true)
                    setShowBadge(true)
                }


                val notificationManager = getSystemService(NotificationManager::class.java)
                notificationManager.createNotificationChannel(channel)
            }
            // The enable_notify preference defaults to false, so notifications are switched on
            // only after something has stored true.
            if (AppPrefs.getBoolean("enable_notify", false)) {
                AppsChannelUtils.enableNotifications(this)
            }
        }
    }

    /**
     * init AdsSDK if all configuration loaded
     */
    fun initAdsSDK() {
        // Example: with applovin_enable true, a finished remote config fetch alone passes the
        // check below. With it false, whichever of remote config or consent finishes second
        // triggers the work.
        val isApplovin = RemoteConfig.getInstance().getBoolean("applovin_enable")
        if (isApplovin) {
            if (isLoadRemoteConfig) {
                // Stops the waiting timer because the wait has ended, even when enable_ads is
                // false and nothing else happens.
                stopWaitingTimer()
                if (RemoteConfig.getInstance().getBoolean("enable_ads")) {
                    if (!AppPrefs.isProVersion()) {
                        // When a force update prompt is shown, the dispatch thread is not started.
                        // checkIAPProversion still runs whenever enable_ads is true, for pro users
                        // as well.
                        if (!NativeAdHelper.showForceUpdateIfNeeded(AppPrefs.getUpdateConfig(this), packageName, this)) {
                            // The !! means AdsOpenManager.instance must be set by now, or this
                            // throws.
                            Thread(DispatchRunnable(AdsOpenManager.instance!!, 17)).start()
                            AdManager.getInstance().logEvent("SplashActivityNew_init_ads_sdk")
                        }
                    }
                    checkIAPProversion()
                }
            }
        } else {
            if (isLoadRemoteConfig && isLoadConsent) {
                stopWaitingTimer()
                if (RemoteConfig.getInstance().getBoolean("enable_ads")) {
                    if (!AppPrefs.isProVersion()) {
                        if (!NativeAdHelper.showForceUpdateIfNeeded(AppPrefs.getUpdateConfig(this), packageName, this)) {
                            Thread(DispatchRunnable(AdsOpenManager.instance!!, 17)).start()
                            AdManager.getInstance().logEvent("SplashActivityNew_init_ads_sdk")
                        }
                    }
                    checkIAPProversion()
                }
            }
        }
    }

    /**
     * Timer load config & consent
     */
    inner class TimerWaiting(intervalMillis: Long, duration: Long) :
        PausableTimer(intervalMillis, duration) {
        /**
         * Nothing is needed on finish; the timer either cancels itself in onTick or is cancelled
         * by stopWaitingTimer.
         */
        override fun onFinish() {}
        override fun onTick() {
            countWaiting++
            Log.e("ads.debug", "Count second waiting Splash: $countWaiting")
            // Trace with the 1000 ms interval set in initializeMobileAdsSdk: if the fetch has not
            // finished, the tenth tick forces the flag and posts initAdsSDK to the UI thread. The
            // check below then cancels the timer in that same tick.
            if (countWaiting >= 10) {
                isLoadRemoteConfig = true
                runOnUiThread { initAdsSDK() }
            }
            // This also covers the case where remote config finished before consent. initAdsSDK
            // ran before the timer existed, so the first tick sees the flag and cancels the timer.
            if (isLoadRemoteConfig && timerWaiting != null) {
                timerWaiting?.pause()
                timerWaiting?.cancel()
                timerWaiting = null
            }
        }
    }

    /**
     * stop and clear the waiting timer
     */
    private fun stopWaitingTimer() {
        // Null-checked so a second call, such as from onDestroy after initAdsSDK, does nothing.
        if (timerWaiting != null) {
            timerWaiting!!.pause()
            timerWaiting!!.cancel()
            timerWaiting = null
        }
    }

    /**
     * Show dialog no network connection
     */
    private fun showDialogNoNetwork() {
        val dialog = AlertDialog2(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        // The dialog can't be dismissed by back or an outside tap, so the user can leave it only
        // through the btn_ok handler.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.ads_dialog_no_internet)
        // Full width and wrapped height, placed at the bottom, so it appears as a bottom sheet
        // over the splash.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setGravity(Gravity.BOTTOM)
        val txtTryAgain = dialog.findViewById<View>(R.id.btn_ok)
        txtTryAgain.setOnClickListener(ClickListener(4, this, dialog))
        dialog.show()
    }

    /**
     * Request user consent info and initialize ads when allowed
     */
    private fun loadConsent() {
        val lock = ConsentHolder.lock
        val context = applicationContext
        // lazily create the shared consent holder
        googleMobileAdsConsentManager = ConsentHolder.instance ?: synchronized(lock) {
            ConsentHolder.instance ?: ConsentHolder(context).also {
                ConsentHolder.instance = it
            }
        }
        val listener = ConsentHolder.OnConsentGatheringCompleteListener { formError ->
            onConsentFormResult(formError)
        }
        val debugSettings =
            ConsentDebugSettings.Builder(this)
                .build()

        val params =
            ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build()
        // The success callback goes to the MultiListener. A failed update still reaches
        // onConsentFormResult through the lambda, so startup continues after an error.
        googleMobileAdsConsentManager.consentInformation.requestConsentInfoUpdate(
            this,
            params,
            MultiListener(googleMobileAdsConsentManager, this, AdsActivityCallback(this)),
            { formError -> listener.consentGatheringComplete(formError) }
        )
        // Consent stored in an earlier session can already allow ads, so initialization starts now
        // instead of waiting for the update callback.
        if (googleMobileAdsConsentManager.consentInformation.canRequestAds()) {
            initializeMobileAdsSdk()
        }
    }

    /**
     * initialize Mobile Ads Sdk only once
     */
    private fun initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }
        // The consent flag is set before initAdsSDK so that call can pass the check, and the timer
        // is created after it so a completed remote config can cancel it on the first tick.
        isLoadConsent = true
        AdsOpenManager.isConsentInitialized = true
        initAdsSDK()
        timerWaiting = TimerWaiting(1000, -1)
        timerWaiting?.start()
    }


    /**
     * Request remote config
     */
    private fun loadRemoteConfig() {
        // config.RemoteConfig serves the defaults of res/xml/remote_config_defaults.xml; the fetch
        // interval and the realtime listener are Firebase Remote Config's own settings.
        val remoteConfig = RemoteConfig.getInstance()
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // With a 3600 s minimum interval, Firebase serves cached values for fetches less than an
        // hour after the last one.
        firebaseRemoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build())

        // The Activity-scoped listener is removed when the activity stops, so a fetch finishing
        // after that does not call back into it.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(
                this
            ) { task ->
                onRemoteConfigLoaded(
                    task
                )
            }

        // activate newly fetched values on realtime updates
        val updateListener = object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // Realtime updates are activated straight away, so later RemoteConfig reads see
                // them. initAdsSDK is not called again.
                firebaseRemoteConfig.activate()
            }

            override fun onError(error: FirebaseRemoteConfigException) {}
        }
        firebaseRemoteConfig.addOnConfigUpdateListener(updateListener)
    }

    /**
     * handler loadRemoteConfig callback
     */
    private fun onRemoteConfigLoaded(task: Task<Boolean>) {
        // The task result is ignored. A failed fetch still counts as loaded, and the code
        // continues with cached or default values.
        isLoadRemoteConfig = true
        initAdsSDK()
    }

    /**
     * handler getConsentFormResult callback
     */
    private fun onConsentFormResult(formError: FormError?) {
        // A form error is logged, and ads are initialized anyway. The guard in
        // initializeMobileAdsSdk makes the canRequestAds call below a no-op when both apply.
        if (formError != null) {
            Log.e("ads.debug", formError.errorCode.toString() + ": " + formError.message)
            initializeMobileAdsSdk()
        }
        if (googleMobileAdsConsentManager.consentInformation.canRequestAds()) {
            initializeMobileAdsSdk()
        }
        if (googleMobileAdsConsentManager.consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            // Regenerate the options menu to include a privacy setting.
            invalidateOptionsMenu()
        }
    }


    companion object {
        /** The consent form's result, as ConsentDismissListener hands it on. */
        @JvmStatic
        fun onConsentFormResult(activity: SplashBaseActivity, formError: FormError?) = activity.onConsentFormResult(formError)

        /** The no-network dialog's retry button (app.ui.ClickListener kind 4). */
        @JvmStatic
        fun onNoNetworkDialogRetry(activity: SplashBaseActivity, dialog: AlertDialog2, view: View?) {
            // Runs inside the activity, so the helpers and startActivity calls below act on it.
            with(activity) {
                if (AppPrefs.isNetworkAvailable(
                        this
                    )
                ) {
                    // When back online, this reruns the same loads as the first online start. The
                    // app-open manager was already set up on the offline path.
                    AdsOpenManager.canLoadAds = true
                    loadRemoteConfig()
                    loadConsent()
                    // The dialog is closed only on success. While still offline it stays up, so
                    // the user can retry after returning from settings.
                    dialog.dismiss()
                    dialog.cancel()
                } else {
                    if (SDK_INT >= Build.VERSION_CODES.Q) {
                        // From API 29 (Q), the connectivity panel is tried first. Each failed
                        // startActivity, for example with no handler for the intent, falls back to
                        // network operator settings and then to wireless settings.
                        try {
                            val intent = Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
                            startActivity(intent)
                        } catch (e: Exception) {
                            try {
                                val intent = Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS)
                                startActivity(intent)
                            } catch (exception: Exception) {
                                val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                                startActivity(intent)
                            }
                        }
                    } else {
                        // Older versions have no connectivity panel, so this goes straight to
                        // wireless settings.
                        val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                        startActivity(intent)
                    }
                }
            }
        }
    }
}
