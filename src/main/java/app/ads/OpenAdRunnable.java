package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.ads.control.admob.AdsOpenManager;

import org.json.JSONException;

import remoteconfig.ConfigCache;
import remoteconfig.ConfigSnapshot;
import remoteconfig.ParameterHandler;

/**
 * Kind 0 preloads the open ad and sets up interstitial pacing. Any other kind clears the temporary
 * ad suppression.
 */
public final class OpenAdRunnable implements Runnable {
    public final int kind;
    public final AdsOpenManager manager;

    public OpenAdRunnable(AdsOpenManager manager, int i) {
        this.kind = i;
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
                    adManager.getClass();
                    // inter_distance is read as seconds; for example, 30 becomes 30000 ms.
                    adManager.interDistance = AppConfig.RemoteConfig.getInstance().getLong("inter_distance") * 1000;

                    // Reads "count_screen_inter" from the active values, then from the defaults
                    ParameterHandler handler = AppConfig.RemoteConfig.getInstance().parameterHandler;
                    ConfigCache activeCache = handler.activeCache;
                    ConfigSnapshot activeConfig = activeCache.getCached();
                    Double defaultValue = null;
                    Double activeValue;
                    if (activeConfig != null) {
                        try {
                            activeValue = activeConfig.values.getDouble("count_screen_inter");
                        } catch (JSONException e) {
                            activeValue = null;
                        }
                    } else {
                        activeValue = null;
                    }
                    double config;
                    if (activeValue != null) {
                        // Listeners are notified only when the active value is used, not the
                        // default.
                        handler.notifyListeners("count_screen_inter", activeCache.getCached());
                        config = activeValue;
                    } else {
                        ConfigSnapshot defaultConfig = handler.defaultCache.getCached();
                        if (defaultConfig != null) {
                            try {
                                defaultValue = defaultConfig.values.getDouble("count_screen_inter");
                            } catch (JSONException e) {
                                // no default value stored
                            }
                        }
                        if (defaultValue != null) {
                            config = defaultValue;
                        } else {
                            ParameterHandler.logMissingValue("count_screen_inter", "Double");
                            // With neither an active nor a default value, the threshold falls back
                            // to 0.
                            config = 0.0;
                        }
                    }

                    // Fractional values are truncated; for example, 2.7 gives a threshold of 2.
                    adManager.screenCountThreshold = (int) config;

                    adManager.lastAdTime = System.currentTimeMillis();
                    // Backdates loadTime by (inter_distance - inter_distance_start) seconds. For
                    // example, 60 and 20 set it 40000 ms before now.
                    adManager.loadTime = System.currentTimeMillis() - ((AppConfig.RemoteConfig.getInstance().getLong("inter_distance") - AppConfig.RemoteConfig.getInstance().getLong("inter_distance_start")) * 1000);
                    MaxAdsManager.getInstance().getClass();
                    // The two preloads are staggered at 2 s and 4 s, with modes 0 and 1.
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
