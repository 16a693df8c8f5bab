/*
 * Loads and shows one app-open ad at a time, from either AdMob (AppOpenAd) or AppLovin
 * (MaxAppOpenAd), and picks the network from remote config and per-session AppPrefs flags.
 * loadOpenAd and loadApplovinAd start loads, and AppOpenLoadCallback, ApplovinInitListener and
 * InitWaitTimer complete them. fetchAd then either launches AdApperActivity to display a ready ad
 * or starts a ScreenCountTimer that polls once a second. The public fields are shared state: the
 * callbacks and timers read and write isLoading, isMaxLoading, needReload, timer and callback
 * directly. In the shown code, callback is cleared right after each onFailed or onSuccess it
 * receives.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.ads2.PausableTimer;
import app.tasks.DelayedNativeAdTask;

import com.ads.control.activity.AdApperActivity;
import com.ads.control.activity.BaseAdsActivity;
import com.ads.control.admob.AdsOpenManager;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import app.di.AppPrefs;
import config.RemoteConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenAdManager {
    /**
     * Null until loadMaxAd first runs; each later Max load replaces it with a new instance.
     */
    public MaxAppOpenAd maxAppOpenAd;
    public Context context;

    /**
     * Set by loadMaxAd before the Max request starts; while it is true, loadMaxAd starts no
     * further Max loads.
     */
    public boolean isMaxLoading;
    public final AdsOpenManager adsManager;
    public AppOpenAd appOpenAd;
    public AdCallback callback;

    /**
     * True only while an AdMob request is in flight; AppOpenLoadCallback resets it on both success
     * and failure.
     */
    public boolean isLoading;
    /**
     * Epoch milliseconds of the last successful AdMob load, which starts the four-hour window in
     * isAdAvailable.
     */
    public long lastLoadTime;
    /**
     * Set when a Max load starts; ScreenCountTimer clears it and fails the wait when no ad is
     * ready and nothing is loading.
     */
    public boolean needReload;
    /**
     * The current wait timer: code that starts a new wait replaces it, and code that ends a wait
     * pauses, cancels and nulls it.
     */
    public ScreenCountTimer timer;

    /**
     * Creating the manager resets waitSeconds to 0 and immediately starts the one-second wait timer.
     */
    public AppOpenAdManager(AdsOpenManager adsOpenManager, Context context, AdCallback callback) {
        this.adsManager = adsOpenManager;
        this.appOpenAd = null;
        this.maxAppOpenAd = null;
        this.isLoading = false;
        this.isMaxLoading = false;
        this.needReload = false;
        this.context = context;
        this.callback = callback;
        adsOpenManager.waitSeconds = 0;
        ScreenCountTimer screenCountTimer = new ScreenCountTimer(this);
        this.timer = screenCountTimer;
        screenCountTimer.start();
    }

    /**
     * Starts a load only when no AdMob load is running, no fresh AdMob ad is held and ads are not
     * removed; the flags below pick the network.
     */
    public static void loadOpenAd(AppOpenAdManager appOpenAdManager, Context context) {
        if (appOpenAdManager.isLoading || appOpenAdManager.isAdAvailable() ||
                AppPrefs.isAdsRemoved()
        ) {
            return;
        }
        // AppLovin takes over when config enables it or when the click limit in FullScreenCallback
        // has disabled AdMob for this session; it loads only if no Max ad is ready and AppLovin is
        // not disabled too.
        if (RemoteConfig.getInstance().getBoolean("applovin_enable") ||
                AppPrefs.getBoolean("admob_disable_session") ||
                RemoteConfig.getInstance().getBoolean("applovin_enable_banner")) {
            // No AdMob request goes out on this path, so isLoading stays false.
            appOpenAdManager.isLoading = false;
            if (!appOpenAdManager.isApplovinAdReady() && !AppPrefs.getBoolean("applovin_disable_session")) {
                appOpenAdManager.loadApplovinAd(context);
                return;
            }
            return;
        }
        // Set before the request so that a second call returns at the guard above until
        // AppOpenLoadCallback reports back.
        appOpenAdManager.isLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        Log.e("john.doe", "AppOpenAd load ads");
        AdManager.logSplashEvent("SplashActivityNew_admob_load_open");
        AppOpenAd.load(context, RemoteConfig.getInstance().getString("admob_open"), adRequest, new AppOpenLoadCallback(appOpenAdManager, context));
    }

    /**
     * Handles three cases. An initialized SDK loads at once. While adsManager.adsLoaded is true,
     * an InitWaitTimer polls and re-enters here once it turns false. Otherwise the SDK is
     * initialized with the configured key, and ApplovinInitListener loads the ad when that
     * completes.
     */
    public final void loadApplovinAd(Context context) {
        AdsOpenManager adsOpenManager = this.adsManager;
        if (AppLovinSdk.getInstance(adsOpenManager.application).isInitialized()) {
            loadMaxAd(context);
        } else if (adsOpenManager.adsLoaded) {
            new InitWaitTimer(this, context).start();
        } else {
            Log.e("john.doe", "AppLovinSdkInitializationConfiguration");
            AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(RemoteConfig.getInstance().getString("applovin_sdk_key"), context).setMediationProvider("max").build();
            AppLovinSdk.getInstance(context).initialize(initConfig, new ApplovinInitListener(this, context));
        }
    }

    // An AdMob open ad is considered valid for four hours after loading
    public final boolean isAdAvailable() {
        // 14400000 ms is four hours: an ad loaded at 10:00 still counts at 13:59.
        if (this.appOpenAd != null) {
            if ((new Date().getTime() - this.lastLoadTime) < 14400000) {
                return true;
            }
        }
        // A non-null ad reaches the line below only when it is over four hours old; that stale ad
        // is dropped so a later load can replace it.
        if (new Date().getTime() - this.lastLoadTime < 14400000 || this.appOpenAd == null) {
            return false;
        }
        this.appOpenAd = null;
        return false;
    }

    /**
     * False while no Max ad exists or the SDK is not initialized; otherwise the ad's own ready
     * state decides.
     */
    public final boolean isApplovinAdReady() {
        return (this.maxAppOpenAd == null || !AppLovinSdk.getInstance(this.context).isInitialized()) ? false : this.maxAppOpenAd.isReady();
    }

    public final void loadMaxAd(Context context) {
        // Does nothing when a Max load is running, an ad is already ready or AppLovin is disabled
        // for the session.
        if (!this.isMaxLoading && !isApplovinAdReady() && !AppPrefs.getBoolean("applovin_disable_session")) {
            this.isMaxLoading = true;
            this.maxAppOpenAd = new MaxAppOpenAd(RemoteConfig.getInstance().getString("applovin_open_ads"), context);
            this.maxAppOpenAd.loadAd();
            this.needReload = true;
            Log.e("john.doe", "load applovin open");
            // The listeners are attached after loadAd has been called on the new instance.
            this.maxAppOpenAd.setListener(new app.callbacks.RewardCallbackWrapper(this, 15));
            this.maxAppOpenAd.setRevenueListener(new revenue.RevenueCallback(context));
        }
    }

    /**
     * Stores the callback, then does one of three things: fails at once if ads are removed or
     * disabled in config, shows a ready ad through AdApperActivity, or starts a one-second
     * ScreenCountTimer to wait for a load.
     */
    public final void fetchAd(AdCallback callback) {
        this.callback = callback;
        boolean adsRemoved = AppPrefs.isAdsRemoved();
        if (adsRemoved) {
            this.callback.onFailed();
            this.callback = null;
        } else if (!RemoteConfig.getInstance().getBoolean("enable_ads")) {
            this.callback.onFailed();
            this.callback = null;
        } else if (isAdAvailable()) {
            // A fresh AdMob ad is not shown when AdMob is disabled for the session. A ready Max ad
            // is shown instead, or the wait starts if either network is still loading.
            if (AppPrefs.getBoolean("admob_disable_session")) {
                if (isApplovinAdReady()) {
                    AdsOpenManager instance = AdsOpenManager.instance;
                    // Display is handed to AdApperActivity with type "open"; currentActivity must
                    // be a BaseAdsActivity, or the cast throws ClassCastException.
                    Intent intent = new Intent(instance.currentActivity, AdApperActivity.class);
                    intent.putExtra("type", "open");
                    BaseAdsActivity baseAdsActivity = (BaseAdsActivity) instance.currentActivity;
                    baseAdsActivity.startActivity(intent);
                } else if (this.isLoading || this.isMaxLoading) {
                    AdsOpenManager adsOpenManager = this.adsManager;
                    adsOpenManager.waitSeconds = 0;
                    ScreenCountTimer screenCountTimer = new ScreenCountTimer(this);
                    this.timer = screenCountTimer;
                    screenCountTimer.start();
                } else {
                    AdCallback adCallback = this.callback;
                    if (adCallback != null) {
                        adCallback.onFailed();
                        this.callback = null;
                    }
                }
            } else {
                AdsOpenManager instance = AdsOpenManager.instance;
                Intent intent = new Intent(instance.currentActivity, AdApperActivity.class);
                intent.putExtra("type", "open");
                BaseAdsActivity baseAdsActivity = (BaseAdsActivity) instance.currentActivity;
                baseAdsActivity.startActivity(intent);
            }
        } else if (isApplovinAdReady()) {
            AdsOpenManager instance = AdsOpenManager.instance;
            Intent intent = new Intent(instance.currentActivity, AdApperActivity.class);
            intent.putExtra("type", "open");
            BaseAdsActivity baseAdsActivity = (BaseAdsActivity) instance.currentActivity;
            baseAdsActivity.startActivity(intent);
        } else {
            AdsOpenManager adsOpenManager = this.adsManager;
            // Waits when a load is running or adsManager reports fromForeground or adsLoaded; when
            // none of these is set, the callback fails now.
            if (this.isLoading || this.isMaxLoading || adsOpenManager.fromForeground || adsOpenManager.adsLoaded || adsOpenManager.fromForeground) {
                adsOpenManager.waitSeconds = 0;
                ScreenCountTimer screenCountTimer = new ScreenCountTimer(this);
                this.timer = screenCountTimer;
                screenCountTimer.start();
                return;
            }
            AdCallback adCallback = this.callback;
            if (adCallback != null) {
                adCallback.onFailed();
                this.callback = null;
            }
        }
    }

    /**
     * Shows the Max open ad, so maxAppOpenAd must be non-null. When AppLovin is disabled for the
     * session, the callback fails instead.
     */
    public final void showAd() {
        if (AppPrefs.getBoolean("applovin_disable_session")) {
            AdCallback adCallback = this.callback;
            if (adCallback != null) {
                adCallback.onFailed();
                this.callback = null;
                return;
            }
            return;
        }
        this.maxAppOpenAd.showAd();
        // The show time is stored as both lastBackgroundTime and lastOpenAdTime and is pushed into
        // AdManager's load time.
        long currentTimeMillis = System.currentTimeMillis();
        AdsOpenManager adsOpenManager = this.adsManager;
        adsOpenManager.lastBackgroundTime = currentTimeMillis;
        adsOpenManager.lastOpenAdTime = System.currentTimeMillis();
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().setLoadTime(System.currentTimeMillis());
        }
        // onShow leaves the callback set, so a later outcome can still reach it.
        AdCallback adCallback = this.callback;
        if (adCallback != null) {
            adCallback.onShow();
        }
        Activity activity = adsOpenManager.baseAdsActivity;
        if (activity != null && (activity instanceof BaseAdsActivity)) {
            ((BaseAdsActivity) activity).showDimForReopenApp(activity, true);
        }
    }

    /**
     * Always stops any running wait timer and starts a new one from a waitSeconds of zero.
     */
    public final void resumeAd(Context context) {
        PausableTimer pausableTimer = this.timer;
        if (pausableTimer != null) {
            pausableTimer.pause();
            this.timer.cancel();
            this.timer = null;
        }
        // Runs only when no fresh AdMob ad is held and a context was already set. The new context
        // is stored and, if it is an Activity, DelayedNativeAdTask is posted to its UI thread.
        if (!isAdAvailable() && this.context != null) {
            this.context = context;
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new DelayedNativeAdTask(this, false, context, 25));
            }
        }

        AdsOpenManager adsOpenManager = this.adsManager;
        adsOpenManager.waitSeconds = 0;
        ScreenCountTimer screenCountTimer = new ScreenCountTimer(this);
        this.timer = screenCountTimer;
        screenCountTimer.start();
    }
}
