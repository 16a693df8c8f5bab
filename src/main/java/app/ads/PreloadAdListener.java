/*
 * Listens for events of preloaded AdMob native ads. Clicks go to the holder's callback when one is
 * set; failures are only logged.
 */
package app.ads;

import android.util.Log;

import app.auth.SettingsLoader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class PreloadAdListener extends AdListener {
    public final NativePreloadHolder holder;

    public PreloadAdListener(final NativePreloadHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // The callback is read at click time, so one set on the holder after loading still gets
        // the click.
        final SettingsLoader callback = this.holder.callback;
        if (callback != null) {
            callback.recordClick();
        }
        Log.e("sam.park", "Admob NativePreLoad onAdClicked");
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError adError) {
        Log.e("sam.park", "Admob NativePreLoad onAdFailedToLoad");
    }
}
