/*
 * Waits briefly on a full-screen layout, then shows a full-screen ad of the kind named by the
 * intent's "type" extra. onCreate reads the type and, for "inter", resets the shared AdManager
 * counters. onResume starts a pausable timer, and onPause and onResume pause and continue it. When
 * the timer finishes, its callback picks AdMob or the secondary network from the
 * "admob_disable_session" preference and ad readiness, records show times, reports failures to the
 * pending listener or callback, and finishes the activity.
 */
package com.ads.control.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ads.control.admob.AdsOpenManager;
import com.elrotor.resolve.photo.ai.R;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.AdCallback;
import app.ads.AdClosedListener;
import app.ads.AdManager;
import app.ads.AppOpenAdManager;
import app.ads.FullScreenCallback;
import app.ads.MaxAdsManager;
import app.di.AppPrefs;
import app.ads2.PausableTimer;

public class AdApperActivity extends BaseAdsActivity {

    /**
     * Stays null until the first onResume and is set back to null in onDestroy.
     */
    private TimerPlay timerPlay= null;
    /**
     * Only "inter" and "open" lead to an ad in onFinish; any other value, or null, makes onFinish
     * do nothing, including calling finish.
     */
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = getIntent().getStringExtra("type");
        // The constant-style check with a null test keeps a missing extra from throwing; only the
        // interstitial flow resets screenCount.
        if (type!=null && type.equals("inter")){
            AdManager.getInstance().screenCount = 0;
            AdManager.getInstance().isNativeLoading = true;
        }

        requestFullScreen();
        setContentView(R.layout.ads_layout_ads_appear);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and dropped so it is not kept past the activity's destruction.
        if(null != timerPlay){
            timerPlay.cancel();
            timerPlay = null;
        }
        Runtime.getRuntime().gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(null != timerPlay){
            timerPlay.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A timer that already exists is resumed rather than replaced, so only the first onResume
        // creates and starts one.
        if(null != timerPlay){
            timerPlay.resume();
        }else {
            // 500 ms ticks, finishing after 1500 ms; onTick is empty, so only onFinish matters.
            timerPlay = new TimerPlay(500, 1500);
            timerPlay.start();
        }
    }

    /**
     * Left empty without calling super, so Back does nothing while waiting for the ad.
     */
    @Override
    public void onBackPressed() {
    }

    public class TimerPlay extends PausableTimer {

        public TimerPlay(long interval, long total){
            super(interval, total);
        }
        @Override
        public void onTick() {

        }
        @Override
        public void onFinish() {
            // Posts to the UI thread, since showing ads and calling finish() act on the activity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (type != null && type.equals("inter")){
                        AdManager adManager = AdManager.getInstance();
                        AdClosedListener closeListener = AdManager.getInstance().closeListener;
                        Activity currentActivity = AdsOpenManager.instance.currentActivity;
                        // The AdMob path needs both a loaded interstitial and a current activity
                        // to show it on.
                        if (adManager.interstitialAd != null && currentActivity != null) {
                            // With the preference set, the loaded AdMob ad is skipped; the
                            // secondary network is used if ready, otherwise the listener gets
                            // onAdClosed(false).
                            if (AppPrefs.getBoolean("admob_disable_session")) {
                                // Session ads disabled: use the secondary network if it has an ad ready
                                if (MaxAdsManager.getInstance().isInterstitialReady(AdsOpenManager.instance.currentActivity)) {
                                    MaxAdsManager.getInstance().showInterstitial(AdsOpenManager.instance.currentActivity, closeListener);
                                } else {
                                    if (closeListener != null) closeListener.onAdClosed(false);
                                }
                            } else {
                                InterstitialAd interstitialAd = adManager.interstitialAd;
                                interstitialAd.show(AdsOpenManager.instance.currentActivity);
                                // After the AdMob show, the same current time is stored as
                                // loadTime, lastBackgroundTime and lastAdTime.
                                adManager.loadTime = System.currentTimeMillis();
                                AdsOpenManager.instance.lastBackgroundTime = System.currentTimeMillis();
                                adManager.lastAdTime = System.currentTimeMillis();
                            }
                        } else {
                            // Reached when there is no AdMob interstitial or no current activity;
                            // the secondary network is tried before reporting onAdClosed(false).
                            if (MaxAdsManager.getInstance().isInterstitialReady(AdsOpenManager.instance.currentActivity)) {
                                MaxAdsManager.getInstance().showInterstitial(AdsOpenManager.instance.currentActivity, closeListener);
                            } else {
                                AdClosedListener listener = adManager.closeListener;
                                if (listener != null) {
                                    listener.onAdClosed(false);
                                }
                            }
                        }
                        // Called after every interstitial branch, whether or not an ad was shown.
                        finish();
                    }else if (type != null && type.equals("open")){
                        final AppOpenAdManager appOpenAdManager = AdsOpenManager.instance.openAdHelper;
                        if (appOpenAdManager != null) {
                            if (appOpenAdManager.isAdAvailable()) {
                                // Even with an AdMob app-open ad available, the preference routes
                                // to isApplovinAdReady and showAd instead.
                                if (AppPrefs.getBoolean("admob_disable_session")) {
                                    if (appOpenAdManager.isApplovinAdReady()) {
                                        appOpenAdManager.showAd();
                                    } else {
                                        AdCallback callback = appOpenAdManager.callback;
                                        if (callback != null) {
                                            callback.onFailed();
                                            // The callback is cleared after onFailed so it is not
                                            // notified again.
                                            appOpenAdManager.callback = null;
                                        }
                                    }
                                } else {
                                    // The content callback is attached before show so events from
                                    // this display reach a FullScreenCallback built on the
                                    // manager.
                                    appOpenAdManager.appOpenAd.setFullScreenContentCallback(new FullScreenCallback(appOpenAdManager));
                                    AppOpenAd appOpenAd = appOpenAdManager.appOpenAd;
                                    appOpenAd.show(AdsOpenManager.instance.currentActivity);
                                    long currentTimeMillis = System.currentTimeMillis();
                                    AdsOpenManager adsOpenManager = appOpenAdManager.adsManager;
                                    adsOpenManager.lastBackgroundTime = currentTimeMillis;
                                    adsOpenManager.lastOpenAdTime = System.currentTimeMillis();
                                    if (AdManager.getInstance() != null) {
                                        AdManager.getInstance().setLoadTime(System.currentTimeMillis());
                                    }
                                    AdCallback callback = appOpenAdManager.callback;
                                    if (callback != null) {
                                        callback.onShow();
                                    }
                                    // The BaseAdsActivity held by the manager is dimmed via
                                    // showDimForReopenApp while the app-open ad is up.
                                    Activity lastActivity = adsOpenManager.baseAdsActivity;
                                    if (lastActivity != null && lastActivity instanceof BaseAdsActivity) {
                                        ((BaseAdsActivity) lastActivity).showDimForReopenApp(lastActivity, true);
                                    }
                                }
                            } else if (appOpenAdManager.isApplovinAdReady()) {
                                appOpenAdManager.showAd();
                            } else {
                                AdCallback callback = appOpenAdManager.callback;
                                if (callback != null) {
                                    callback.onFailed();
                                    appOpenAdManager.callback = null;
                                }
                            }
                        }
                        finish();
                    }
                }
            });

        }
    }
}
