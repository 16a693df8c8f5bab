/*
 * Runs as a delayed job posted by NativeAdListener. Action 0 empties the native ad container,
 * relayouts it and destroys the activity's native ad if there is one. Any other action asks
 * MaxAdsManager to load an interstitial for the activity. Exceptions are caught and ignored in
 * both branches.
 */
package app.ads;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.control.activity.BaseAdsActivity;

public final class NativeAdCleanupTask implements Runnable {
    public final int action;

    public final NativeAdListener listener;

    public NativeAdCleanupTask(NativeAdListener nativeAdListener, int action) {
        this.action = action;
        this.listener = nativeAdListener;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                try {
                    this.listener.loadTask.container.removeAllViews();
                    // requestLayout makes the emptied container measure again without the ad
                    // views.
                    this.listener.loadTask.container.requestLayout();
                    Activity activity = this.listener.loadTask.activity;
                    // The activity must extend BaseAdsActivity. If it does not, the
                    // ClassCastException is caught and nothing is destroyed.
                    if (((BaseAdsActivity) activity).nativeAd != null) {
                        ((BaseAdsActivity) activity).nativeAd.destroy();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                try {
                    // The cast needs an AppCompatActivity. A failing cast or load is swallowed.
                    MaxAdsManager.getInstance().initAndLoadInterstitial((AppCompatActivity) this.listener.loadTask.activity);
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
