/*
 * Runnable that FullScreenCallback posts after a delay to start the next open-ad load for that
 * callback's AppOpenAdManager.
 */
package app.ads;

import com.ads.control.admob.AdsOpenManager;

public final class DelayedAdTask implements Runnable {
    public final int action;
    public final FullScreenCallback owner;

    public DelayedAdTask(FullScreenCallback fullScreenCallback, int action) {
        this.action = action;
        this.owner = fullScreenCallback;
    }

    @Override
    public final void run() {
        AdsOpenManager instance;
        // Action 0, posted when the click limit disables AdMob, loads AppLovin directly. Action 1
        // (after dismissal) and any other value, such as 2 (after a show failure), go through
        // loadOpenAd, which picks the network again.
        switch (action) {
            case 0: {
                AppOpenAdManager manager = this.owner.owner;
                manager.loadApplovinAd(manager.context);
                return;
            }
            case 1: {
                AppOpenAdManager manager = this.owner.owner;
                instance = AdsOpenManager.instance;
                // loadOpenAd's guards still apply, so a running load or a fresh ad makes this call
                // do nothing.
                AppOpenAdManager.loadOpenAd(manager, instance.currentActivity);
                return;
            }
            default: {
                AppOpenAdManager manager = this.owner.owner;
                instance = AdsOpenManager.instance;
                AppOpenAdManager.loadOpenAd(manager, instance.currentActivity);
                return;
            }
        }
    }
}
