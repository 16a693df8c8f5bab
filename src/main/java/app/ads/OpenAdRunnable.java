/*
 * Runnable for AdsOpenManager. Kind 0 starts an open-ad load through openAdHelper with the
 * application context and, when an activity is current, sets AdManager's interstitial pacing from
 * remote config and schedules two PreloadTasks. Any other kind clears the temporary don't-show-ads
 * flag.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.ads.control.admob.AdsOpenManager;

import config.RemoteConfig;

public final class OpenAdRunnable implements Runnable {
    public final int kind;
    public final AdsOpenManager manager;

    public OpenAdRunnable(AdsOpenManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AdsOpenManager manager = this.manager;
                AppOpenAdManager.loadOpenAd(manager.openAdHelper, manager.application);
                if (manager.currentActivity != null) {
                    AdManager adManager = AdManager.getInstance();
                    Activity activity = manager.currentActivity;
                    // Converts inter_distance from seconds to milliseconds.
                    adManager.interDistance = RemoteConfig.getInstance().getLong("inter_distance") * 1000;

                    double config = RemoteConfig.getInstance().getDouble("count_screen_inter");

                    // Casting the double to int truncates it, so 2.7 becomes 2.
                    adManager.screenCountThreshold = (int) config;

                    adManager.lastAdTime = System.currentTimeMillis();
                    // Back-dates loadTime by (inter_distance − inter_distance_start) seconds; with
                    // 60 and 20, loadTime becomes now − 40000 ms.
                    adManager.loadTime = System.currentTimeMillis() - ((RemoteConfig.getInstance().getLong("inter_distance") - RemoteConfig.getInstance().getLong("inter_distance_start")) * 1000);
                    // PreloadTask codes 0 and 1 are staggered to run at 2 s and at 4 s.
                    new Handler().postDelayed(new PreloadTask(adManager, activity, 0), 2000);
                    new Handler().postDelayed(new PreloadTask(adManager, activity, 1), 4000);
                }
                return;
            }
            default: {
                AdsOpenManager manager = this.manager;
                manager.setDontShowAdsTemp(false);
                Log.e("john.doe", "onActivityResumed dontShopAdsTempOutSite:" + manager.dontShowAdsTemp);
                return;
            }
        }
    }
}
