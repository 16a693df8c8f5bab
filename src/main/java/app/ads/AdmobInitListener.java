/*
 * Runs when the AdMob SDK reports initialization complete: it marks the shared AdsOpenManager as
 * coming from foreground, asks it to show an app open ad if one is ready, and logs a splash event
 * unless log_event_splash turns splash logging off.
 */
package app.ads;

import android.util.Log;

import com.ads.control.admob.AdsOpenManager;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdmobInitListener implements OnInitializationCompleteListener {
    public final AdsOpenManager adsOpenManager;

    public AdmobInitListener(AdsOpenManager adsOpenManager) {
        this.adsOpenManager = adsOpenManager;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        AdsOpenManager adsOpenManager = this.adsOpenManager;
        adsOpenManager.fromForeground = true;
        Log.e("sam.rivers", "Admob init success");
        adsOpenManager.showOpenAdIfReady();
        AdManager.logSplashEvent("SplashActivityNew_admob_init_success");
    }
}
