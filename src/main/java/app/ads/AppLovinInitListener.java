/*
 * Hands AppLovin SDK start-up to the open-ad manager: when initialization completes, the manager's
 * loaded flag is reset and it is asked to show an open ad.
 */
package app.ads;

import android.util.Log;

import com.ads.control.admob.AdsOpenManager;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    /**
     * Set once by the constructor; the callback dereferences this manager, so it must not be null.
     */
    public final AdsOpenManager adsOpenManager;

    public AppLovinInitListener(AdsOpenManager adsOpenManager) {
        this.adsOpenManager = adsOpenManager;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        AdsOpenManager adsOpenManager = this.adsOpenManager;
        // adsLoaded is cleared before showOpenAdIfReady runs, so that call sees the reset state.
        adsOpenManager.adsLoaded = false;
        Log.e("sam.rivers", "AppLovinSdkInitializationConfiguration success");
        adsOpenManager.showOpenAdIfReady();
    }
}
