/*
 * A Runnable that holds the arguments for a native ad request. When it runs, it passes them
 * unchanged to MaxAdsManager.initAndLoadNative, together with the manager's isTopNative flag.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

public final class NativeAdLoadTask implements Runnable {
    public final AdManager adManager;
    public final Activity activity;
    public final String screenName;
    public final RelativeLayout container;
    public final View placeholderView;
    public final int marginDp;
    public final ClickAdsListener clickCallback;

    public NativeAdLoadTask(AdManager adManager, Activity activity, String screenName, 
                           RelativeLayout container, View placeholderView, int marginDp, 
                           ClickAdsListener clickCallback) {
        this.adManager = adManager;
        this.activity = activity;
        this.screenName = screenName;
        this.container = container;
        this.placeholderView = placeholderView;
        this.marginDp = marginDp;
        this.clickCallback = clickCallback;
    }

    @Override
    public final void run() {
        // isTopNative is read when the task runs, not when it is built, so a change made after the
        // task was posted is still seen.
        MaxAdsManager.getInstance().initAndLoadNative(activity, screenName, container, 
            placeholderView, marginDp, clickCallback, adManager.isTopNative);
    }
}
