/*
 * Does the same two jobs as the native cleanup task, but reads the container and activity from a
 * SettingsLoader. Action 0 clears the container and destroys the activity's native ad. Any other
 * action asks MaxAdsManager to load an interstitial. Exceptions are caught and dropped.
 */
package app.ads;

import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.SettingsLoader;
import com.ads.control.activity.BaseAdsActivity;

public final class NativeAdDestroyTask implements Runnable {
    public final int action;

    public final SettingsLoader holder;

    public NativeAdDestroyTask(SettingsLoader settingsLoader, int action) {
        this.action = action;
        this.holder = settingsLoader;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // The container is cast to RelativeLayout here. A holder whose container is some
                // other type falls into the catch below.
                try {
                    ((RelativeLayout) this.holder.container).removeAllViews();
                    ((RelativeLayout) this.holder.container).requestLayout();
                    // The activity is held as Object, so it has to be cast to BaseAdsActivity to
                    // reach its nativeAd.
                    Object activity = this.holder.activity;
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
                    // This branch needs the holder's activity to be an AppCompatActivity.
                    MaxAdsManager.getInstance().initAndLoadInterstitial((AppCompatActivity) this.holder.activity);
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
