package com.ads.control.activity

import activation.ActivateContinuation
import app.ads.AdManager
import app.ads.ConsentHolder
import android.app.NotificationManager
import android.content.Intent
import android.content.res.Resources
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
import callbacks.TaskCallbacks
import channels.ChannelSetup
import com.ads.control.admob.AdsOpenManager
import com.elrotor.resolve.photo.ai.R
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import compat.NotificationChannelBuilder
import config.ConfigUpdate
import config.ConfigUpdateListener
import config.FetchSettings
import config.FetchSuccessListener
import config.RemoteConfig
import base.AdsManager
import app.dispatch.DispatchRunnable
import executor.DirectExecutor
import fetch.ConfigFetcher
import fetch.ConfigValue
import fetch.FetchTask
import app.ads2.NativeAdHelper
import app.ads2.PausableTimer
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.callback.MultiListener
import notification.AppsChannelUtils
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.di.AppPrefs
import tasks.ConsentFailureListener
import tasks.FetchInitializer
import widget.AlertDialog2

/**
 * Splash flow that starts ads only once remote config and, unless AppLovin is enabled, user
 * consent have both reported in, with a ten-tick fallback if remote config never answers.
 */
abstract class SplashBaseActivity : BaseAdsActivity() {
    private lateinit var googleMobileAdsConsentManager: ConsentHolder
    var countWaiting = 0
    private var timerWaiting: TimerWaiting? = null
    private var isLoadRemoteConfig = false
    private var isLoadConsent = false
    private var initConfig = false
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val startTime = System.currentTimeMillis()
        Log.e(
            "ads.debug", "Time start splas: " + (System.currentTimeMillis() - startTime)
        )
    }

    /**
     * Stops the waiting timer so its ticks cannot call initAdsSDK on a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopWaitingTimer()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but initSplashConfig guards itself so the setup happens only once
        // per activity instance.
        initSplashConfig()
    }

    private fun initSplashConfig() {
        // Set before any work, so a later resume, even after a failure in the steps below, never
        // repeats this setup.
        if (!initConfig) {
            initConfig = true
            if (AppPrefs.isNetworkAvailable(this)) {
                // Only the non-pro branch with no existing AdsOpenManager starts loading remote
                // config and consent; the other branches never reach initAdsSDK from here.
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
                // Offline start: nothing is fetched until the no-network dialog's retry button
                // finds a connection, and pro users get no dialog.
                AdsManager.getInstance().initAppOpenManager()
                AdsManager.getInstance().appOpenManager.currentActivity = this
                AdManager.getInstance().logEvent("SplashActivityNew_no_internet")
                if (!AppPrefs.isProVersion()) {
                    // Delayed one second before the dialog is shown.
                    Handler(Looper.getMainLooper()).postDelayed({ showDialogNoNetwork() }, 1000)
                }
            }

            CoroutineScope(SupervisorJob() + Dispatchers.Main)

            // Notification channels exist only from API 26 (O), so older devices skip channel
            // creation.
            if (SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannelBuilder.ensureLoaded()
                val channel = NotificationChannelBuilder.createChannel(
                    getString(R.string.notification_channel_name)
                ).apply {
                    description = getString(R.string.notification_channel_description)
                    ChannelSetup.configure(this)
                    ChannelSetup.finishSetup(this)
                }


                val notificationManager = getSystemService(NotificationManager::class.java)
                notificationManager.createNotificationChannel(channel)
            }
            if (AppPrefs.getBoolean("enable_notify", false)) {
                AppsChannelUtils.enableNotifications(this)
            }
        }
    }

    /**
     * init AdsSDK if all configuration loaded
     */
    fun initAdsSDK() {
        // With AppLovin enabled only remote config is awaited; otherwise both remote config and
        // consent must be loaded.
        val isApplovin = RemoteConfig.getInstance().getBoolean("applovin_enable")
        if (isApplovin) {
            if (isLoadRemoteConfig) {
                // The timer is stopped once the wait is over, even if enable_ads turns out to be
                // false.
                stopWaitingTimer()
                if (RemoteConfig.getInstance().getBoolean("enable_ads")) {
                    if (!AppPrefs.isProVersion()) {
                        // The ad SDK thread starts only when no force-update prompt was shown.
                        if (!NativeAdHelper.showForceUpdateIfNeeded(AppPrefs.getUpdateConfig(this), packageName, this)) {
                            Thread(DispatchRunnable(AdsOpenManager.instance!!, 17)).start()
                            AdManager.getInstance().logEvent("SplashActivityNew_init_ads_sdk")
                        }
                    }
                    // Runs whenever enable_ads is true, for pro users as well.
                    checkIAPProversion()
                }
            }
        } else {
            // Both flags are needed here, so this call is a no-op until the later of the two
            // callbacks arrives.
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
        override fun onFinish() {}
        override fun onTick() {
            countWaiting++
            Log.e("ads.debug", "Count second waiting Splash: $countWaiting")
            // countWaiting is never reset, so once past ten every further tick would force the
            // load again; the timer is cleared just below to stop that.
            if (countWaiting >= 10) {
                isLoadRemoteConfig = true
                // Ticks may arrive off the main thread, so initAdsSDK is posted to the UI thread.
                runOnUiThread { initAdsSDK() }
            }
            // Stops itself as soon as remote config counts as loaded, whether it really arrived or
            // the ten-tick limit forced it.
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
        // Cannot be dismissed by back or an outside tap; only the button closes it, and only once
        // a connection exists.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.ads_dialog_no_internet)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setGravity(Gravity.BOTTOM)
        val txtTryAgain = dialog.findViewById<View>(R.id.btn_ok)
        txtTryAgain.setOnClickListener { view: View? ->
            if (AppPrefs.isNetworkAvailable(
                    this
                )
            ) {
                // Retry repeats the online start steps; initConfig stays true, so initSplashConfig
                // does not run again.
                AdsOpenManager.canLoadAds = true
                loadRemoteConfig()
                loadConsent()
                dialog.dismiss()
                dialog.cancel()
            } else {
                if (SDK_INT >= Build.VERSION_CODES.Q) {
                    // The connectivity panel needs API 29 (Q). If no activity handles an intent,
                    // the next, more general settings screen is tried.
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
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    startActivity(intent)
                }
            }
        }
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
        googleMobileAdsConsentManager.consentInformation.requestConsentInfoUpdate(
            this,
            params,
            MultiListener(googleMobileAdsConsentManager, this, listener),
            ConsentFailureListener(listener, 7)
        )
        // Uses consent already stored from an earlier session, so ads can start before the update
        // request returns.
        if (googleMobileAdsConsentManager.consentInformation.canRequestAds()) {
            initializeMobileAdsSdk()
        }
    }

    /**
     * initialize Mobile Ads Sdk only once
     */
    private fun initializeMobileAdsSdk() {
        // Reached from several paths, possibly twice for one consent result; getAndSet makes only
        // the first call do anything.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }
        isLoadConsent = true
        AdsOpenManager.isConsentInitialized = true
        initAdsSDK()
        // The waiting timer starts only after consent is granted.
        timerWaiting = TimerWaiting(1000, -1)
        timerWaiting?.start()
    }


    /**
     * Request remote config
     */
    private fun loadRemoteConfig() {
        val mFirebaseRemoteConfig = RemoteConfig.getInstance()
        val settingsBuilder = FetchSettings()
        // One hour, in seconds.
        settingsBuilder.fetchInterval = 3600L
        val configSettings = FetchSettings()
        configSettings.fetchInterval = settingsBuilder.fetchInterval
        Tasks.call(mFirebaseRemoteConfig.executor, FetchInitializer(1, mFirebaseRemoteConfig, configSettings))

        // read key/value entries from the defaults XML resource
        val context = mFirebaseRemoteConfig.context
        val defaults = HashMap<String, String>()
        try {
            val resources: Resources? = context.resources
            if (resources == null) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML."
                )
            } else {
                val xml: XmlPullParser = resources.getXml(R.xml.remote_config_defaults)
                var eventType = xml.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                // Expects entry elements holding key and value children. A value is stored only
                // when the entry closes with both present; otherwise the entry is dropped with a
                // warning.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.name == "entry") {
                            if (key != null && value != null) {
                                defaults[key] = value
                            } else {
                                Log.w(
                                    "FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag."
                                )
                            }
                            // Cleared for every entry, so a key or value never carries over into
                            // the next entry.
                            key = null
                            value = null
                        }
                        // Cleared at every closing tag, so whitespace text between elements is not
                        // taken as a key or value.
                        tagName = null
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        when (tagName) {
                            "key" -> key = xml.text
                            "value" -> value = xml.text
                            else -> Log.w(
                                "FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML."
                            )
                        }
                    }
                    eventType = xml.next()
                }
            }
        } catch (e: XmlPullParserException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        }
        val defaultConfig = try {
            val builder = ConfigValue.newBuilder()
            builder.configs = JSONObject(defaults)
            builder.build()
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            Tasks.forResult(null)
            null
        }
        // When JSONException occurs, defaultConfig is null and no defaults are stored.
        if (defaultConfig != null) {
            mFirebaseRemoteConfig.defaultConfigs.put(defaultConfig)
                .onSuccessTask(DirectExecutor.INSTANCE, TaskCallbacks(6))
        }

        // fetch using the stored minimum interval, then activate
        val fetchHandler = mFirebaseRemoteConfig.fetchHandler
        // The minimum fetch interval is read from stored fetch metadata, falling back to the
        // fetcher's default when none is saved.
        val minimumFetchInterval = fetchHandler.metadata.prefs.getLong(
            "minimum_fetch_interval_in_seconds",
            ConfigFetcher.defaultFetchInterval
        )
        val headers = HashMap(fetchHandler.customHeaders)
        headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
        val fetchTask = fetchHandler.cachedConfigs.get()
            .continueWithTask(fetchHandler.executor, FetchTask(minimumFetchInterval, fetchHandler, headers))
            .onSuccessTask(DirectExecutor.INSTANCE, TaskCallbacks(7))
        // Completion fires on both success and failure, since onRemoteConfigLoaded ignores the
        // result, so a failed fetch still unblocks startup. The listener is bound to this
        // activity, so it is dropped when the activity stops.
        fetchTask.onSuccessTask(mFirebaseRemoteConfig.executor, FetchSuccessListener(mFirebaseRemoteConfig))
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
                val fetchedTask = mFirebaseRemoteConfig.fetchedConfigs.get()
                val activatedTask = mFirebaseRemoteConfig.activatedConfigs.get()
                // Activation waits until both the fetched and the activated config reads have
                // finished, whether or not either succeeded.
                Tasks.whenAllComplete(fetchedTask, activatedTask)
                    .continueWithTask(
                        mFirebaseRemoteConfig.executor,
                        ActivateContinuation(mFirebaseRemoteConfig, fetchedTask, activatedTask, 1)
                    )
                    .addOnCompleteListener { }
            }

            override fun onError(error: FirebaseRemoteConfigException) {}
        }
        val updateListeners = mFirebaseRemoteConfig.configUpdateListeners
        // The listener set is shared with the config instance, so the add and refresh are done
        // under its lock.
        synchronized(updateListeners) {
            updateListeners.listeners.add(updateListener)
            updateListeners.refresh()
        }
    }

    /**
     * handler loadRemoteConfig callback
     */
    private fun onRemoteConfigLoaded(task: Task<Boolean>) {
        // Set whatever the task outcome, because initAdsSDK only checks that loading finished.
        isLoadRemoteConfig = true
        initAdsSDK()
    }

    /**
     * handler getConsentFormResult callback
     */
    private fun onConsentFormResult(formError: FormError?) {
        // A form error does not block ads. The SDK is still initialized, and the once-only guard
        // absorbs the extra call below.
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


}
