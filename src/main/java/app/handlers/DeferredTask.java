package app.handlers;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.PreloadNativeListener;
import app.di.AppPrefs;

/** Kind 1 (PreloadNativeListener, NativeAd): keeps the preloaded native ad for the next screen. */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        NativeAd nativeAd = (NativeAd) second;
        // With AdMob off for the session the ad is not kept.
        if (AppPrefs.getBoolean("admob_disable_session")) {
            nativeAd.destroy();
            return;
        }
        ((PreloadNativeListener) first).holder.nativeAd = nativeAd;
    }
}
