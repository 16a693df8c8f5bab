/*
 * Receives the result of an AdMob app-open load for an AppOpenAdManager. On success it stores the
 * ad and its load time, which isAdAvailable uses. On failure it clears the loading flag and posts
 * a TaskRunnable on a Handler.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import actions.TaskRunnable;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;
import java.util.Random;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager owner;
    public final Context context;

    public AppOpenLoadCallback(AppOpenAdManager appOpenAdManager, Context context) {
        super();
        this.owner = appOpenAdManager;
        this.context = context;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("john.doe", "AppOpenAd onAdFailedToLoad");
        AdManager.logSplashEvent("SplashActivityNew_admob_load_open_failed");
        // Clearing isLoading lets loadOpenAd start another request.
        this.owner.isLoading = false;
        // nextInt(1) always returns 0, so the delay is 1 ms. The no-argument Handler binds to the
        // calling thread's Looper.
        new Handler().postDelayed(new TaskRunnable(this, 13), new Random().nextInt(1) + 1);
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        AppOpenAdManager appOpenAdManager = this.owner;
        appOpenAdManager.appOpenAd = appOpenAd;
        appOpenAdManager.isLoading = false;
        // This timestamp starts the four-hour freshness window.
        appOpenAdManager.lastLoadTime = new Date().getTime();
        Log.e("john.doe", "AppOpenAd onAdLoaded");
        AdManager.logSplashEvent("SplashActivityNew_admob_load_open_success");
    }
}
