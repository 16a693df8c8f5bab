/*
 * Decides when an app-open ad is shown by following single activities, through the application's
 * activity callbacks, and the whole app coming to the foreground, through the process lifecycle.
 * The constructor registers for both and stores itself in the static instance. Each resume of a
 * BaseAdsActivity posts an OpenAdRunnable after 300 ms, and each process start posts an OpenAdTask
 * after 100 ms when the tracked screen is a BaseAdsActivity. showOpenAdIfReady picks its path from
 * a remote flag and runs ad work on the UI thread of currentActivity, which the callbacks keep
 * pointing at the newest created or resumed screen.
 */
package com.ads.control.admob;

import config.RemoteConfig;

import app.di.AppPrefs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ads.control.activity.BaseAdsActivity;
import app.ads.AdCallback;

import base.AdsManager;

import app.ads.OpenAdRunnable;
import app.ads.AppOpenAdManager;
import app.ads.MaxAdsManager;
import app.ads.AdManager;
import app.ads.OpenAdTask;

public class AdsOpenManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Overwritten by every constructor call, so it refers to the newest manager only.
     */
    public static AdsOpenManager instance;
    public final AdsManager application;
    public long lastOpenAdTime = -1;
    public AdCallback splashCallback;

    public int waitSeconds = 0;
    public Activity currentActivity;
    public AppOpenAdManager openAdHelper;
    /**
     * Written only by setDontShowAdsTemp, to which setExternalLaunch, setIgnoreNextAppOpen and
     * setAppResumeEnabled all forward their argument unchanged.
     */
    public boolean dontShowAdsTemp = false;
    /**
     * Counts created activities since the last creation of one whose class name contains
     * "AdApperActivity"; see onActivityCreated.
     */
    public int activityCount = 0;
    public Activity baseAdsActivity;
    public boolean fromForeground = false;
    public static boolean shouldShowOnResume = false;
    public static boolean isSplashShowing = false;
    /** Set by the splash once ads may be requested, and once consent has been gathered. */
    public static boolean canLoadAds = false;
    public static boolean isConsentInitialized = false;

    public boolean adsLoaded = false;

    public boolean foregroundShown = false;

    public long lastBackgroundTime = 0, lastForegroundTime = 0;

    public AdsOpenManager(AdsManager application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        openAdHelper = new AppOpenAdManager(this, this.application, splashCallback);
        instance = this;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * The two posting paths need currentActivity already set by an activity callback. With the
     * first remote flag on, it posts OpenAdTask in mode 1 unless there is no helper or adsLoaded
     * is already true. Otherwise a foreground start posts OpenAdRunnable in mode 0 once, and any
     * other call asks the helper to resume the ad on the current screen.
     */
    public void showOpenAdIfReady() {
        if (RemoteConfig.getInstance().isFeatureEnabled("applovin_enable")) {
            if (openAdHelper == null || adsLoaded) {
                return;
            }
            currentActivity.runOnUiThread(new OpenAdTask(this, 1));
        } else {
            Log.e("khanhduy.le", "init Open Admob");

            if (openAdHelper == null) return;
            // foregroundShown latches, so this path shows at most once per manager; later calls
            // fall through to resumeAd.
            if (fromForeground && !foregroundShown) {
                Log.e("khanhduy.le", "App Start From Force Ground");

                foregroundShown = true;
                currentActivity.runOnUiThread(new OpenAdRunnable(this, 0));
            } else {
                Log.e("khanhduy.le", "App Start From Background");

                if (currentActivity != null) {
                    openAdHelper.resumeAd(currentActivity);
                }
            }
        }

    }

    public android.content.Context getContext() {
        return application;
    }

    /** The next return to the app follows an external screen this app opened: no app-open ad then. */
    public void setExternalLaunch(boolean value) {
        setDontShowAdsTemp(value);
    }

    public void setIgnoreNextAppOpen(boolean value) {
        setDontShowAdsTemp(value);
    }

    public void setAppResumeEnabled(boolean value) {
        setDontShowAdsTemp(value);
    }

    public void setDontShowAdsTemp(boolean value) {
        this.dontShowAdsTemp = value;
        Log.e("khanhduy.le", "dontShopAdsTempOutSite:" + value);
    }

    /**
     * Class checks use getClass().toString(), which gives "class " plus the fully qualified name,
     * so each contains test matches anywhere in the package or simple name.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        currentActivity = activity;
        if (activity != null
                && !activity.getClass().toString().contains("AdApperActivity")
                && !currentActivity.getClass().toString().contains("InApp")) {
            if (currentActivity instanceof BaseAdsActivity) {
                baseAdsActivity = activity;
            }
        }

        // When the stored flag is on, creating any BaseAdsActivity other than splash or ad screens
        // starts an interstitial load; the cast requires such screens to extend AppCompatActivity.
        if (AppPrefs.getBoolean("admob_disable_session")) {
            Activity current = currentActivity;
            if (current != null) {
                if (current instanceof BaseAdsActivity) {
                    if (!current.getClass().toString().contains("Splash")
                            && !currentActivity.getClass().toString().contains("AdApperActivity"))
                        MaxAdsManager.getInstance().initAndLoadInterstitial((AppCompatActivity) currentActivity);
                }
            }
        }

        if (currentActivity != null
                && currentActivity.getClass().toString().contains("AdApperActivity")) {
            activityCount = 0;
        } else {
            // Example: creating three ordinary screens in a row gives counts 1, 2 and 3, and only
            // the third clears isNativeLoading; creating an ad screen resets the count to 0.
            if (++activityCount > 2) {
                AdManager.getInstance().isNativeLoading = false;
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
        Log.e("khanhduy.le", "onActivityResumed: " + activity.getClass().toString());
        if (activity instanceof BaseAdsActivity) {
            try {
                // The handler is created on the thread running this callback; any failure to
                // create it or to post is ignored.
                new Handler().postDelayed(new OpenAdRunnable(this, 1), 300);
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Log.e("khanhduy.le", "onActivityPaused: " + activity.getClass().toString());
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Runs when the app as a whole starts; if nothing was created or resumed since it left,
     * currentActivity is still the screen last resumed before that.
     */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);

        if (currentActivity == null) return;
        if (!(currentActivity instanceof BaseAdsActivity)) {
            return;
        }
        Log.e("khanhduy.le", "onStart: " + currentActivity.getClass().toString());

        new Handler().postDelayed(new OpenAdTask(this, 0), 100);
    }

}
