/*
 * Handles the events of one AdMob banner built by BannerLoader. On each click it counts clicks per
 * ad unit and per session in AppPrefs. Past the remote-config limits it schedules
 * BannerFollowUpTask, either to tear the banner down (task 1) or to mark the session disabled and
 * start an AppLovin interstitial (task 2). A load failure schedules task 0, which falls back to an
 * AppLovin banner. A successful load places the AdView centered in the loader's container, unless
 * the session was disabled meanwhile.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Random;

import config.RemoteConfig;
import app.di.AppPrefs;

public final class BannerAdListener extends AdListener {
    public final BannerLoader loader;
    public final AdView adView;
    public final String adUnitId;

    public BannerAdListener(final BannerLoader loader, final AdView adView, final String adUnitId) {
        this.loader = loader;
        this.adView = adView;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onAdClicked() {
        final BannerLoader loader = this.loader;
        super.onAdClicked();
        // Per-unit counter. BannerLoader resets it to 0 before each request, so it counts clicks
        // on this unit since the last load.
        final String clickKey = adUnitId + "_click";
        final int clicks = AppPrefs.getInt(clickKey);
        final int newClicks = clicks + 1;
        AppPrefs.putInt(newClicks, clickKey);


        // The stored value is read back and compared with the remote limit. With a limit of 2, the
        // second click posts task 1 after 10 ms, which empties the container and destroys this
        // banner.
        if (AppPrefs.getInt(clickKey) >= RemoteConfig.getInstance().getLong("admob_invalid_banner_click")) {
            final Handler handler = new Handler();
            handler.postDelayed(new BannerFollowUpTask(this, 1), 10);
        }

        // This session-wide counter is shared by all banners and is keyed by the same name as its
        // remote limit; nothing in this method resets it.
        final int globalClicks = AppPrefs.getInt("admob_total_click_per_session", 0);
        final int newGlobalClicks = globalClicks + 1;
        AppPrefs.putInt(newGlobalClicks, "admob_total_click_per_session");

        // Reaching the session limit sets admob_disable_session, which onAdLoaded and
        // BannerLayoutListener check, and records the click time. After a random delay of 1000 to
        // 1999 ms, task 2 loads an AppLovin interstitial.
        if (newGlobalClicks >= RemoteConfig.getInstance().getLong("admob_total_click_per_session")) {
            AppPrefs.putBoolean("admob_disable_session", true);
            AppPrefs.putLong(System.currentTimeMillis(), "admob_time_click");
            final Handler handler = new Handler();
            handler.postDelayed(new BannerFollowUpTask(this, 2), new Random().nextInt(1000) + 1000);

        }

        // A logging failure is swallowed so click handling goes on. The event name carries the
        // session count, e.g. admob_click_per_session_3.
        try {
            final String eventName = "admob_click_per_session_" + newGlobalClicks;
            AdManager.logFirebaseEvent(eventName);
        } catch (Exception e) {
        }

        // Each click pushes AdManager.loadTime forward, e.g. by 30000 ms when distance_inter_plus
        // is 30. MaxAdsManager.showInterstitial waits until loadTime plus interDistance has
        // passed, so clicks delay the next interstitial.
        final boolean plusDisabled = RemoteConfig.getInstance().getBoolean("distance_inter_plus_disable");
        if (!plusDisabled) {
            final AdManager manager = loader.manager;
            final long loadTime = manager.loadTime;
            manager.loadTime = loadTime + RemoteConfig.getInstance().getLong("distance_inter_plus") * 1000L;
        }
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        Log.e("sam.park", "Banner onAdFailedToLoad");
        // Task 0 runs after 300 to 499 ms; it restores the placeholder height and loads an
        // AppLovin banner in the same container.
        final Handler handler = new Handler();
        handler.postDelayed(new BannerFollowUpTask(this, 0), new Random().nextInt(200) + 300);
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        final BannerLoader loader = this.loader;
        final boolean isDisabled = AppPrefs.getBoolean("admob_disable_session");
        final AdView adView = this.adView;
        // If the session was disabled after the request went out, the loaded banner is thrown away
        // instead of shown.
        if (isDisabled) {
            try {
                final Activity activity = loader.activity;
                final RelativeLayout container = loader.container;
                // Views are touched only while the loader still holds an activity, and exceptions
                // from the container are ignored.
                if (activity != null) {
                    container.removeAllViews();
                    adView.destroy();
                }
            } catch (Exception e) {
            }
        } else {
            Log.e("sam.park", "Banner onAdLoaded");
            try {
                final Activity activity = loader.activity;
                final RelativeLayout container = loader.container;
                if (activity != null) {
                    container.removeAllViews();
                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    container.addView(adView, params);
                }
            } catch (Exception e) {
            }
        }
    }
}
