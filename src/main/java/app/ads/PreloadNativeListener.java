/*
 * Receives a preloaded AdMob native ad and posts DeferredTask code 1, with this listener and the
 * ad, on a new Handler 10 ms later, so the ad is handled after this callback returns.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

import app.handlers.DeferredTask;

public final class PreloadNativeListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativePreloadHolder holder;
    public final Activity activity;

    public PreloadNativeListener(final NativePreloadHolder holder, final Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(final NativeAd ad) {
        Log.e("sam.park", "Admob NativePreLoad onNativeAdLoaded");
        final Handler handler = new Handler();
        handler.postDelayed(new DeferredTask(1, this, ad), 10);
    }
}
