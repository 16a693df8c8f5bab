package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Runnable for posting a native load through MaxAdsManager.
 */
public final class NativeAdLoadTask implements Runnable {
    public final AdManager adManager;
    public final Activity activity;
    public final String adUnitId;
    public final RelativeLayout container;
    public final View placeholderView;
    public final int adLayoutId;
    public final ClickAdsListener clickCallback;

    public NativeAdLoadTask(AdManager adManager, Activity activity, String adUnitId, 
                           RelativeLayout container, View placeholderView, int adLayoutId, 
                           ClickAdsListener clickCallback) {
        this.adManager = adManager;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.container = container;
        this.placeholderView = placeholderView;
        this.adLayoutId = adLayoutId;
        this.clickCallback = clickCallback;
    }

    @Override
    public final void run() {
        // isTopNative is read when the task runs, not when it is built, so a change made between
        // posting and running takes effect.
        MaxAdsManager.getInstance().initAndLoadNative(activity, adUnitId, container, 
            placeholderView, adLayoutId, clickCallback, adManager.isTopNative);
    }
}
