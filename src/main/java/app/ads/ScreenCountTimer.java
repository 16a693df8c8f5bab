/*
 * Drives the wait that fetchAd and resumeAd start when no open ad can be shown yet. Each tick of
 * the one-second PausableTimer adds one to the shared adsManager.waitSeconds. The count and the
 * owner's ad and loading state then decide whether to keep waiting, show an open ad, fall back to
 * an interstitial or report onFailed. Ending a wait pauses, cancels and nulls owner.timer, so
 * ticks stop and a new wait can take its place.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import app.ads2.NativeAdHelper;
import app.ads2.PausableTimer;
import dispatch.DispatchTask;
import app.di.AppPrefs;
import config.RemoteConfig;

import com.ads.control.activity.BaseAdsActivity;
import com.ads.control.admob.AdsOpenManager;

public final class ScreenCountTimer extends PausableTimer {
    public final AppOpenAdManager owner;

    public ScreenCountTimer(AppOpenAdManager appOpenAdManager) {
        super(1000, -1);
        this.owner = appOpenAdManager;
    }

    @Override
    public final void onFinish() {
    }

    // Ticks once per second while waiting for an open ad; gives up after 30 ticks
    @Override
    public final void onTick() {
        // && binds tighter than ||, so a tick acts unless show-on-resume and splash are both
        // set, and always when ads are removed.
        if (!(AdsOpenManager.shouldShowOnResume && AdsOpenManager.isSplashShowing) || AppPrefs.isAdsRemoved()) {
            // When the force-update check returns true, the tick ends before counting, so
            // waitSeconds does not advance.
            AppOpenAdManager appOpenAdManager = this.owner;
            Activity activity = appOpenAdManager.adsManager.currentActivity;
            AdsOpenManager adsManager = appOpenAdManager.adsManager;
            if (activity != null && NativeAdHelper.showForceUpdateIfNeeded(AppPrefs.getUpdateInfo(activity), adsManager.currentActivity.getPackageName(), adsManager.currentActivity)) {
                return;
            }

            Log.e("john.doe", "count second : " + adsManager.waitSeconds);
            // waitSeconds lives on adsManager, and in the shown code it is reset to zero just
            // before each new ScreenCountTimer is created.
            int ticks = adsManager.waitSeconds + 1;
            adsManager.waitSeconds = ticks;
            // With ads removed, the wait lasts three ticks; then the timer stops and the callback
            // fails.
            if (ticks >= 3 && AppPrefs.isAdsRemoved()) {
                PausableTimer pausableTimer = appOpenAdManager.timer;
                if (pausableTimer != null) {
                    pausableTimer.pause();
                    appOpenAdManager.timer.cancel();
                    appOpenAdManager.timer = null;
                }
                AdCallback callback = appOpenAdManager.callback;
                if (callback != null) {
                    callback.onFailed();
                    appOpenAdManager.callback = null;
                    return;
                }
                return;
            } else if (!AppPrefs.getBoolean("admob_disable_session") || !AppPrefs.getBoolean("applovin_disable_session") || adsManager.waitSeconds < 3) {
                int tickCount = adsManager.waitSeconds;
                // Tick 31 is the first to give up: the timer stops and the callback fails.
                if (tickCount > 30) {
                    PausableTimer pausableTimer = appOpenAdManager.timer;
                    if (pausableTimer != null) {
                        pausableTimer.pause();
                        appOpenAdManager.timer.cancel();
                        appOpenAdManager.timer = null;
                    }
                    AdCallback callback = appOpenAdManager.callback;
                    if (callback != null) {
                        callback.onFailed();
                        appOpenAdManager.callback = null;
                        return;
                    }
                    return;
                } else if (tickCount > 20) {
                    AdManager adManager = AdManager.getInstance();
                    AdsOpenManager instance = AdsOpenManager.instance;
                    BaseAdsActivity baseAdsActivity = (BaseAdsActivity) instance.currentActivity;
                    if (adManager.interstitialAd != null && baseAdsActivity != null) {
                    } else {
                        MaxAdsManager maxAdsManager = MaxAdsManager.getInstance();
                        instance = AdsOpenManager.instance;
                        if (!maxAdsManager.isInterstitialReady((BaseAdsActivity) instance.currentActivity)) {
                            return;
                        }
                    }
                    if (RemoteConfig.getInstance().getBoolean("disable_inter_splash")) {
                        return;
                    }
                    ((BaseAdsActivity) instance.currentActivity).runOnUiThread(new actions.TaskRunnable(this, 15));

                    // After the interstitial task is posted the timer stops; the callback is
                    // neither invoked nor cleared here.
                    PausableTimer pausableTimer = this.owner.timer;
                    if (pausableTimer != null) {
                        pausableTimer.pause();
                        this.owner.timer.cancel();
                        this.owner.timer = null;
                    }
                    return;
                } else if (appOpenAdManager.isAdAvailable() || appOpenAdManager.isApplovinAdReady()) {
                    if (adsManager.waitSeconds >= 3) {
                        PausableTimer pausableTimer = appOpenAdManager.timer;
                        if (pausableTimer != null) {
                            pausableTimer.pause();
                            appOpenAdManager.timer.cancel();
                            appOpenAdManager.timer = null;
                        }
                        AdsOpenManager instance = AdsOpenManager.instance;
                        ((BaseAdsActivity) instance.currentActivity).runOnUiThread(new DispatchTask(this, 4));
                        return;
                    }
                    return;
                } else if (appOpenAdManager.isLoading || appOpenAdManager.isMaxLoading || !appOpenAdManager.needReload) {
                    return;
                } else {
                    // Nothing is loading, and a Max load was started without producing a ready ad,
                    // so needReload is cleared, the timer stops and the callback fails.
                    if (!appOpenAdManager.isLoading && !appOpenAdManager.isMaxLoading) {
                        appOpenAdManager.needReload = false;
                    }
                    PausableTimer pausableTimer = appOpenAdManager.timer;
                    if (pausableTimer != null) {
                        pausableTimer.pause();
                        appOpenAdManager.timer.cancel();
                        appOpenAdManager.timer = null;
                    }
                    AdCallback callback = appOpenAdManager.callback;
                    if (callback != null) {
                        callback.onFailed();
                        appOpenAdManager.callback = null;
                        return;
                    }
                    return;
                }
            } else {
                // Both networks are disabled for the session and three or more ticks have passed;
                // the timer is stopped only when a callback is set.
                PausableTimer pausableTimer = appOpenAdManager.timer;
                if (pausableTimer != null && appOpenAdManager.callback != null) {
                    pausableTimer.pause();
                    appOpenAdManager.timer.cancel();
                    appOpenAdManager.timer = null;
                }
                AdCallback callback = appOpenAdManager.callback;
                if (callback != null) {
                    callback.onFailed();
                    appOpenAdManager.callback = null;
                    return;
                }
                return;
            }
        }
    }
}
