/*
 * Handles AdMob app-open full-screen events for an AppOpenAdManager. Clicks are counted per
 * session in AppPrefs; reaching the limit set in remote config disables AdMob for the session and
 * switches later loads to AppLovin. Dismissal or a failure to show clears the stored ad, reports
 * to and clears the manager's callback, and schedules a reload 3 to 4 seconds later through
 * DelayedAdTask.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;

import com.ads.control.activity.BaseAdsActivity;
import com.ads.control.admob.AdsOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Random;

import app.di.AppPrefs;
import config.RemoteConfig;

public final class FullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAdManager owner;

    public FullScreenCallback(AppOpenAdManager appOpenAdManager) {
        super();
        this.owner = appOpenAdManager;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // The count persists in AppPrefs. With a limit of 3, clicks 1 and 2 are only logged, and
        // click 3 disables AdMob for the session.
        int clickCount = AppPrefs.getInt("admob_total_click_per_session", 0) + 1;
        AppPrefs.putInt(clickCount, "admob_total_click_per_session");
        if (clickCount >= RemoteConfig.getInstance().getLong("admob_total_click_per_session")) {
            AdsOpenManager adsManager = this.owner.adsManager;
            if (RemoteConfig.getInstance().getBoolean("enable_finish_ads")) {
                // Runs only when enable_finish_ads is set; it posts OpenAdTask code 2 on the
                // AdsOpenManager after 500 ms.
                new Handler().postDelayed(new OpenAdTask(adsManager, 2), 500);
            }
            AppPrefs.putBoolean("admob_disable_session", true);
            AppPrefs.putLong(System.currentTimeMillis(), "admob_time_click");
            // nextInt(300) returns 0 to 299, so AppLovin starts loading 300 to 599 ms later.
            new Handler().postDelayed(new DelayedAdTask(this, 0), new Random().nextInt(300) + 300);
        }
        try {
            // The event name carries the count, such as admob_click_per_session_2; any failure is
            // swallowed so that logging cannot break click handling.
            String eventName = "admob_click_per_session_" + clickCount;
            AdManager.logFirebaseEvent(eventName);
        } catch (Exception e) {
        }
        try {
            // Pushes AdManager.loadTime forward by distance_inter_plus seconds; for example, 30
            // adds 30000 ms. A null AdManager instance throws here, and the catch swallows it.
            if (!RemoteConfig.getInstance().getBoolean("distance_inter_plus_disable")) {
                AdManager adManager = AdManager.getInstance();
                long loadTime = AdManager.getInstance().loadTime;
                adManager.setLoadTime((RemoteConfig.getInstance().getLong("distance_inter_plus") * 1000) + loadTime);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AppOpenAdManager appOpenAdManager = this.owner;
        // Clearing the ad makes isAdAvailable false so that a new load can start.
        appOpenAdManager.appOpenAd = null;
        long currentTimeMillis = System.currentTimeMillis();
        AdsOpenManager adsManager = appOpenAdManager.adsManager;
        adsManager.lastOpenAdTime = currentTimeMillis;
        // Stores the elapsed milliseconds since lastBackgroundTime, a duration rather than a
        // timestamp.
        adsManager.lastForegroundTime = System.currentTimeMillis() - adsManager.lastBackgroundTime;
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().setLoadTime(System.currentTimeMillis());
        }
        // onSuccess is reported only when the ad is dismissed.
        AdCallback callback = appOpenAdManager.callback;
        if (callback != null) {
            callback.onSuccess();
            appOpenAdManager.callback = null;
        }
        Activity activity = adsManager.baseAdsActivity;
        if (activity != null && (activity instanceof BaseAdsActivity)) {
            ((BaseAdsActivity) activity).removeDimForReopenApp(activity);
        }

        // The delay is 3000 to 3999 ms.
        new Handler().postDelayed(new DelayedAdTask(this, 1),
                new Random().nextInt(1000) + 3000);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AppOpenAdManager appOpenAdManager = this.owner;
        // After a failed show the ad is dropped and the caller gets onFailed instead of onSuccess.
        appOpenAdManager.appOpenAd = null;
        AdCallback callback = appOpenAdManager.callback;
        if (callback != null) {
            callback.onFailed();
            appOpenAdManager.callback = null;
        }

        new Handler().postDelayed(new DelayedAdTask(this, 2),
                new Random().nextInt(1000) + 3000);
    }
}
