/*
 * Ticks every 100 ms while adsManager.adsLoaded is true. On the first tick that finds it false, it
 * stops itself and calls loadApplovinAd again, which then initializes the SDK or loads the ad.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import app.ads2.PausableTimer;

public final class InitWaitTimer extends PausableTimer {
    public final AppOpenAdManager owner;
    public final Context context;

    public InitWaitTimer(AppOpenAdManager appOpenAdManager, Context context) {
        super(100, -1);
        this.owner = appOpenAdManager;
        this.context = context;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick() {
        Log.e("john.doe", "onTick TimerWaitingInitApplovin");
        AppOpenAdManager appOpenAdManager = this.owner;
        if (appOpenAdManager.adsManager.adsLoaded) {
            return;
        }
        // Stops before re-entering, because loadApplovinAd may start a new InitWaitTimer of its
        // own.
        pause();
        cancel();
        appOpenAdManager.loadApplovinAd(this.context);
    }
}
