/*
 * Shows an AppLovin MAX native ad in adContainer and stops the shimmer placeholder once loading
 * finishes. Before the new ad is kept, the ad stored on a BaseAdsActivity is released through that
 * activity's nativeAdLoader. The new ad is then stored back on the activity, so the next load can
 * release it. A failed load clears errorContainer rather than adContainer. Clicks update the same
 * AppPrefs counters and remote config thresholds as the banner listener, and they also notify the
 * optional ClickAdsListener.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.control.activity.BaseAdsActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.shimmer.ShimmerFrameLayout;

import actions.TaskRunnable;
import config.RemoteConfig;
import app.di.AppPrefs;

public final class AppLovinNativeAdListener extends MaxNativeAdListener {
    public final Activity activity;
    public final ShimmerFrameLayout shimmerLayout;
    public final RelativeLayout adContainer;
    public final RelativeLayout errorContainer;
    public final String adUnitId;
    public final ClickAdsListener callbacks;

    public AppLovinNativeAdListener(Activity activity, ShimmerFrameLayout shimmerLayout, RelativeLayout adContainer, RelativeLayout errorContainer, String adUnitId, ClickAdsListener callbacks) {
        this.activity = activity;
        this.shimmerLayout = shimmerLayout;
        this.adContainer = adContainer;
        this.errorContainer = errorContainer;
        this.adUnitId = adUnitId;
        this.callbacks = callbacks;
    }

    @Override
    public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, @NonNull MaxAd ad) {
        super.onNativeAdLoaded(nativeAdView, ad);
        // Release the previously loaded native ad before keeping the new one
        try {
            // The cast comes before any type check. If activity is not a BaseAdsActivity, the
            // exception is caught and nothing is released.
            if (((BaseAdsActivity) activity).nativeAdLoader != null) {
                ((BaseAdsActivity) activity).nativeAdLoader.destroy(((BaseAdsActivity) activity).loadedNativeAd);
            }
        } catch (Exception ignore) {
        }
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }

        // The ad is stored only for a BaseAdsActivity. This is the value the release step above
        // passes to destroy on the next load.
        if (activity instanceof BaseAdsActivity) ((BaseAdsActivity) activity).loadedNativeAd = ad;

        adContainer.removeAllViews();
        // Views are removed before the add, so the container holds only the newest native view.
        adContainer.addView(nativeAdView);
        Log.e("dev.tester", "Applovin load native ads onNativeAdLoaded");
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        super.onNativeAdLoadFailed(adUnitId, error);
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }
        // Only errorContainer is cleared here; adContainer keeps whatever it showed before.
        errorContainer.removeAllViews();
        errorContainer.requestLayout();
        Log.e("dev.tester", "Applovin load native ads onNativeAdLoadFailed");
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
        super.onNativeAdClicked(ad);
        String keyClick = adUnitId.concat("_click");
        // The per-unit count is kept under adUnitId + "_click". It is read, incremented and
        // stored, then read again for the threshold check.
        int clicks = AppPrefs.getInt(adUnitId.concat("_click"));
        int newClicks = clicks + 1;
        AppPrefs.putInt(newClicks, keyClick);
        if (AppPrefs.getInt(adUnitId.concat("_click")) >= RemoteConfig.getValues().getLong("admob_invalid_native_click")) {
            Handler handler = new Handler();
            // The task with code 18 on this listener runs 100 ms later on the calling thread's
            // Looper.
            handler.postDelayed(new TaskRunnable(this, 18), 100L);
        }

        if (callbacks != null) {
            // The caller is notified after the per-unit count is stored and before the session
            // total is updated.
            callbacks.onClickAds();
        }

        int clickApplovinTotal = AppPrefs.getIntOrDefault("applovin_total_click_per_session", 0);
        clickApplovinTotal = clickApplovinTotal + 1;
        AppPrefs.putInt(clickApplovinTotal, "applovin_total_click_per_session");
        // Reaching the session limit sets applovin_disable_session and stores the time of the
        // click. For example, a limit of 4 is hit on the fourth click.
        if (clickApplovinTotal >= RemoteConfig.getValues().getLong("applovin_total_click_per_session")) {
            AppPrefs.putBoolean("applovin_disable_session", true);
            AppPrefs.putLong(System.currentTimeMillis(), "applovin_time_click");
        }
        try {
            AdManager.getInstance().logFirebaseEvent("applovin_total_click_per_session_" + clickApplovinTotal);
        } catch (Exception ignore) {
        }
        try {
            if (!RemoteConfig.getValues().getBoolean("distance_inter_plus_disable")) {
                // The seconds from distance_inter_plus become milliseconds: 20 adds 20000 to
                // loadTime.
                AdManager.getInstance().setLoadTime(AdManager.getInstance().loadTime + RemoteConfig.getValues().getLong("distance_inter_plus") * 1000);
            }
        } catch (Exception ignore) {
        }
    }
}
