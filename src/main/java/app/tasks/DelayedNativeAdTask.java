package app.tasks;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.ads.control.activity.BaseAdsActivity;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.AppOpenAdManager;
import app.ads.MaxAdsManager;
import app.ads.NativeAdLoadedListener;
import app.ads.NativeAdRequestTask;
import app.ads2.NativeAdHelper;
import app.di.AppPrefs;

/**
 * A posted ad step, by kind: 23 loads a MAX banner into (activity, container); 24 shows a loaded
 * AdMob native ad (NativeAdLoadedListener, NativeAd) in its screen's slot; 25 loads the app-open
 * ad (AppOpenAdManager, Context).
 */
public final class DelayedNativeAdTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DelayedNativeAdTask(Object first, boolean unused, Object second, int kind) {
        this(kind, first, second);
    }

    public DelayedNativeAdTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 23:
                MaxAdsManager.getInstance().initAndLoadBanner((Activity) first, (RelativeLayout) second);
                return;
            case 24: {
                NativeAdRequestTask task = ((NativeAdLoadedListener) first).loadTask;
                NativeAd nativeAd = (NativeAd) second;
                BaseAdsActivity activity = (BaseAdsActivity) task.activity;
                // With AdMob off for the session, or the screen gone, the ad is dropped.
                if (AppPrefs.getBoolean("admob_disable_session") || activity.isDestroyed()) {
                    nativeAd.destroy();
                    return;
                }
                if (activity.nativeAd != null) {
                    activity.nativeAd.destroy();
                }
                activity.nativeAd = nativeAd;
                if (task.shimmerLayout != null) {
                    task.shimmerLayout.stopShimmer();
                }
                NativeAdHelper.populateNativeAdView(nativeAd, task.nativeAdView);
                task.placeholder.removeAllViews();
                task.placeholder.addView(task.nativeAdView);
                return;
            }
            default:
                AppOpenAdManager.loadOpenAd((AppOpenAdManager) first, (Context) second);
        }
    }
}
