/*
 * A Runnable whose mode picks one job on a shared AdsOpenManager: 1 loads an app open ad, 0
 * fetches and shows one when the user is on a regular screen and enough time has passed since the
 * last one, and any other value closes a foreground AdActivity.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import config.RemoteConfig;

import com.ads.control.activity.BaseAdsActivity;
import com.ads.control.admob.AdsOpenManager;

public final class OpenAdTask implements Runnable {
    public final int mode;
    public final AdsOpenManager openManager;

    public OpenAdTask(AdsOpenManager adsOpenManager, int mode) {
        this.mode = mode;
        this.openManager = adsOpenManager;
    }

    @Override
    public final void run() {
        AdsOpenManager adsOpenManager = this.openManager;
        // default is written before case 0, but Java matches by value, so mode 0 still reaches
        // case 0 and only other values run default.
        switch (this.mode) {
            case 1:
                AppOpenAdManager.loadOpenAd(adsOpenManager.openAdHelper, adsOpenManager.application);
                return;
            default:
                try {
                    // Any exception, such as from a null current activity, is swallowed.
                    if (adsOpenManager.currentActivity.getClass().toString().contains("AdActivity")) {
                        adsOpenManager.currentActivity.finish();
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 0:
                Log.e("sam.rivers", "onStart dontShopAdsTempOutSite:" + adsOpenManager.dontShowAdsTemp);
                // The temporary flag blocks app open ads entirely for this run.
                if (adsOpenManager.dontShowAdsTemp) {
                    return;
                }
                Activity activity = adsOpenManager.currentActivity;
                if (activity == null) {
                    return;
                }
                // Only BaseAdsActivity screens with a helper qualify; splash, ad and in app
                // purchase screens are excluded by class name substrings.
                if (activity instanceof BaseAdsActivity && adsOpenManager.openAdHelper != null && !activity.getClass().toString().contains("Splash") && !adsOpenManager.currentActivity.getClass().toString().contains("AdApperActivity") && !adsOpenManager.currentActivity.getClass().toString().contains("InAppActivity") && !adsOpenManager.currentActivity.getClass().toString().contains("InAppActivityNew")) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // open_app_distance is in seconds and the check is strict: with 30, more than
                    // 30000 ms must have passed since lastOpenAdTime.
                    if (currentTimeMillis - adsOpenManager.lastOpenAdTime > RemoteConfig.getInstance().getLong("open_app_distance") * 1000L) {
                        try {
                            // The user is already on a screen: nothing follows the ad.
                            adsOpenManager.openAdHelper.fetchAd(new AdCallback() {
                                public void onFailed() {
                                }

                                public void onShow() {
                                }

                                public void onSuccess() {
                                }

                                public void onSuccessInter() {
                                }
                            });
                            return;
                        } catch (Exception unused) {
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
