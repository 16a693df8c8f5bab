/*
 * Reacts to the full-screen events of a loaded AdMob interstitial by updating the AdManager
 * reached through the load listener that created this callback. Showing the ad clears the cached
 * ad on the manager. Dismissal tells the close listener true, starts the next load and resets the
 * load time. A failed show tells it false. Clicks served by the AdMob adapter count toward a
 * session limit set in remote config, and any click can push the manager's loadTime later.
 */
package app.ads;

import android.os.Handler;

import com.ads.control.admob.AdsOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Random;

import actions.TaskRunnable;
import app.di.AppPrefs;
import config.RemoteConfig;

public final class InterstitialAdCallback extends FullScreenContentCallback {
    public final InterstitialAdLoadListener owner;
    public final String mediationAdapterClassName;

    public InterstitialAdCallback(InterstitialAdLoadListener owner, String mediationAdapterClassName) {
        this.owner = owner;
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // The ad is cleared as soon as it shows, so nothing can try to show the same instance a
        // second time.
        owner.adManager.interstitialAd = null;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        owner.adManager.closeListener.onAdClosed(true);
        AdManager.loadInterstitial(owner.adManager, owner.activity);
        AdsOpenManager.instance.lastOpenAdTime = System.currentTimeMillis();
        if (RemoteConfig.getInstance().getBoolean("disable_extra_distance_inter")) {
            AdManager.getInstance().setLoadTime(System.currentTimeMillis());
        } else {
            // The elapsed time since lastAdTime is added on top of now. For example, with now at
            // 10000 and lastAdTime at 4000, the value is 10000 - 4000 + 10000 = 16000.
            AdManager.getInstance().setLoadTime(System.currentTimeMillis() - AdManager.getInstance().lastAdTime + System.currentTimeMillis());
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.adManager.closeListener.onAdClosed(false);
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // Session click limits only count clicks served by AdMob itself
        if (mediationAdapterClassName != null && mediationAdapterClassName.contains("AdMobAdapter")) {
            int totalClicks = AppPrefs.getInt("admob_total_click_per_session", 0) + 1;
            AppPrefs.putInt(totalClicks, "admob_total_click_per_session");
            // The int count is compared with a remote long. With a limit of 3, the third counted
            // click disables the session and stores the time of that click.
            if (totalClicks >= RemoteConfig.getInstance().getLong("admob_total_click_per_session")) {
                AppPrefs.putBoolean("admob_disable_session", true);
                AppPrefs.putLong(System.currentTimeMillis(), "admob_time_click");
                AdsOpenManager openManager = AdsOpenManager.instance;
                if (RemoteConfig.getInstance().getBoolean("enable_finish_ads")) {
                    new Handler().postDelayed(new OpenAdTask(openManager, 2), 500);
                }
                // TaskRunnable action 11 runs 1000 to 1999 ms later.
                new Handler().postDelayed(new TaskRunnable(this, 11), new Random().nextInt(1000) + 1000);
            }
            // A logging failure is swallowed, so the loadTime update below still runs.
            try {
                AdManager.logFirebaseEvent("admob_click_per_session_" + totalClicks);
            } catch (Exception e) {}
        }
        if (!RemoteConfig.getInstance().getBoolean("distance_inter_plus_disable")) {
            AdManager adManager = owner.adManager;
            // The remote value is in seconds and is converted to ms. A value of 30 adds 30000 ms
            // to loadTime.
            adManager.loadTime += RemoteConfig.getInstance().getLong("distance_inter_plus") * 1000L;
        }
    }
}
