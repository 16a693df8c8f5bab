/*
 * Receives a loaded AdMob native ad and posts it to a DelayedNativeAdTask 10 ms later instead of
 * handling it inside this callback.
 */
package app.ads;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

import app.tasks.DelayedNativeAdTask;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdRequestTask loadTask;

    public NativeAdLoadedListener(NativeAdRequestTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        Log.e("sam.doe", "Admob Native onNativeAdLoaded");
        // The arguments false and 24 are passed to DelayedNativeAdTask unchanged.
        new Handler().postDelayed(new DelayedNativeAdTask(this, false, nativeAd, 24), 10);
    }
}
