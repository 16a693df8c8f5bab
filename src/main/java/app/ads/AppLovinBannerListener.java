/*
 * Puts an AppLovin MAX banner into its container when it loads, unless the AppPrefs flag
 * applovin_disable_session is set; in that case the container is cleared and the ad view
 * destroyed. Each click updates two counters in AppPrefs, one per ad unit and one per session, and
 * checks both against remote config limits. When the session total reaches its limit, onAdClicked
 * sets that flag, so later banner loads in this class are dropped. A click also pushes AdManager's
 * load time later, and a failed load empties the container.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import actions.TaskRunnable;
import config.RemoteConfig;
import app.di.AppPrefs;

public final class AppLovinBannerListener implements MaxAdViewAdListener {
    public final Activity activity;
    public final RelativeLayout bannerContainer;
    public final MaxAdView adView;
    public final String adUnitId;

    public AppLovinBannerListener(Activity activity, RelativeLayout bannerContainer, MaxAdView adView, String adUnitId) {
        this.activity = activity;
        this.bannerContainer = bannerContainer;
        this.adView = adView;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Clicks for this session hit the limit: drop the banner instead of showing it
        if (AppPrefs.getBoolean("applovin_disable_session")) {
            if (activity != null) {
                try {
                    // Views are removed before destroy so the container never holds a destroyed
                    // view; any exception from either call is swallowed.
                    bannerContainer.removeAllViews();
                    adView.destroy();
                } catch (Exception ignore) {
                }
            }
        } else {
            if (activity != null) {
                // Clearing first leaves the banner as the only child. It also detaches adView if
                // it already sits in this container, since addView throws for a view that has a
                // parent.
                bannerContainer.removeAllViews();
                bannerContainer.addView(adView);
            }
            Log.e("dev.tester", "AppLovin load banner onAdLoaded");
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        // The per-unit count is read, incremented and written back under the key adUnitId +
        // "_click". For example, a stored 2 becomes 3.
        String keyClick = adUnitId.concat("_click");
        int clicks = AppPrefs.getInt(adUnitId.concat("_click"));
        int newClicks = clicks + 1;
        AppPrefs.putInt(newClicks, keyClick);
        // The check reads the count after it was written, so with a limit of 3 the third click
        // already schedules the task.
        if (AppPrefs.getInt(adUnitId.concat("_click")) >= RemoteConfig.getValues().getLong("admob_invalid_native_click")) {
            Handler handler = new Handler();
            // The Handler binds to the calling thread's Looper and runs the task with code 16 on
            // this listener 100 ms later.
            handler.postDelayed(new TaskRunnable(this, 16), 100L);
        }

        int clickApplovinTotal = AppPrefs.getIntOrDefault("applovin_total_click_per_session", 0);
        clickApplovinTotal = clickApplovinTotal + 1;
        AppPrefs.putInt(clickApplovinTotal, "applovin_total_click_per_session");
        // With a remote limit of 5, the fifth click in the session sets the disable flag and
        // stores the click time in milliseconds.
        if (clickApplovinTotal >= RemoteConfig.getValues().getLong("applovin_total_click_per_session")) {
            AppPrefs.putBoolean("applovin_disable_session", true);
            AppPrefs.putLong(System.currentTimeMillis(), "applovin_time_click");
        }
        try {
            // The count is part of the event name, for example applovin_total_click_per_session_5.
            // Failures are ignored so the load-time step below still runs.
            AdManager.getInstance().logFirebaseEvent("applovin_total_click_per_session_" + clickApplovinTotal);
        } catch (Exception ignore) {
        }
        try {
            if (!RemoteConfig.getValues().getBoolean("distance_inter_plus_disable")) {
                // distance_inter_plus is given in seconds and converted to milliseconds, so a
                // value of 30 adds 30000 to loadTime.
                AdManager.getInstance().setLoadTime(AdManager.getInstance().loadTime + RemoteConfig.getValues().getLong("distance_inter_plus") * 1000);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        try {
            // requestLayout makes the emptied container measure and lay out again.
            bannerContainer.removeAllViews();
            bannerContainer.requestLayout();
            Log.e("dev.tester", "AppLovin load banner onAdLoadFailed");
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
    }
}
