/*
 * Handles AdMob events for one native request described by a NativeAdRequestTask. Each click
 * raises a counter for the ad unit and a counter for the session, both kept in AppPrefs, and
 * checks each against its remote limit. A click also calls the optional click callback and can
 * push the manager's loadTime later. A failed load retries through AppLovin MAX with the same
 * request data.
 */
package app.ads;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Random;

import app.di.AppPrefs;
import config.RemoteConfig;

public final class NativeAdListener extends AdListener {
    public final NativeAdRequestTask loadTask;

    public NativeAdListener(NativeAdRequestTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        String adUnitId = loadTask.adUnitId;
        AdManager adManager = loadTask.adManager;
        String clickKey = adUnitId + "_click";
        // The count is read, incremented and written back. For example, a stored 2 becomes 3, and
        // the limit check then reads the new value.
        AppPrefs.putInt(AppPrefs.readInt(clickKey) + 1, clickKey);
        // Too many clicks on this unit: remove the native ad
        if (AppPrefs.readInt(clickKey) >= RemoteConfig.getInstance().getLong("admob_invalid_native_click")) {
            // Action 0 clears the container and destroys the native ad 100 ms later.
            new Handler().postDelayed(new NativeAdCleanupTask(this, 0), 100);
        }

        // The count defaults to 0, so the first click in a session makes it 1.
        int totalClicks = AppPrefs.getInt("admob_total_click_per_session", 0) + 1;
        AppPrefs.putInt(totalClicks, "admob_total_click_per_session");
        if (totalClicks >= RemoteConfig.getInstance().getLong("admob_total_click_per_session")) {
            AppPrefs.putBoolean("admob_disable_session", true);
            AppPrefs.putLong(System.currentTimeMillis(), "admob_time_click");
            // Action 1 asks MaxAdsManager to load an interstitial 1000 to 1999 ms later.
            new Handler().postDelayed(new NativeAdCleanupTask(this, 1), new Random().nextInt(1000) + 1000);
        }

        try {
            String eventName = "admob_click_per_session_" + totalClicks;
            AdManager.logFirebaseEvent(eventName);
        } catch (Exception e) {}

        // The click callback is optional and is skipped when null.
        ClickAdsListener clickCallback = loadTask.clickCallback;
        if (clickCallback != null) {
            clickCallback.onClickAds();
        }
        if (!RemoteConfig.getInstance().getBoolean("distance_inter_plus_disable")) {
            // The remote value is in seconds and becomes ms. A value of 20 adds 20000 ms.
            adManager.loadTime += RemoteConfig.getInstance().getLong("distance_inter_plus") * 1000L;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failed load retries once through AppLovin for the same screen, container and loading view.
        MaxAdsManager.getInstance().initAndLoadNative(
            loadTask.activity,
            loadTask.screenName,
            loadTask.container,
            loadTask.loadingView,
            loadTask.marginDp,
            loadTask.clickCallback,
            loadTask.adManager.isTopNative
        );
        // The failure is logged only after the fallback request has been made.
        Log.e("sam.doe", "Admob Native onAdFailedToLoad");
    }
}
