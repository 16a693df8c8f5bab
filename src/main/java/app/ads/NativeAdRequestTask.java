/*
 * Builds and sends one AdMob native ad request for adUnitId. The listeners created here get this
 * task, so they can read back its activity, views, screen name and click callback.
 * NativeAdLoadedListener takes a loaded ad, and NativeAdListener takes clicks and failures. After
 * the request is sent, the activity is marked as having started a native load.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.ads.control.activity.BaseAdsActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdRequestTask implements Runnable {
    public final AdManager adManager;
    public final Activity activity;
    public final String adUnitId;
    public final ShimmerFrameLayout shimmerLayout;
    public final RelativeLayout placeholder;
    public final NativeAdView nativeAdView;
    public final String screenName;
    public final RelativeLayout container;
    public final View loadingView;
    public final int marginDp;
    public final ClickAdsListener clickCallback;

    public NativeAdRequestTask(AdManager adManager, Activity activity, String adUnitId, 
                              ShimmerFrameLayout shimmerLayout, RelativeLayout placeholder, 
                              NativeAdView nativeAdView, String screenName, 
                              RelativeLayout container, View loadingView, int marginDp, 
                              ClickAdsListener clickCallback) {
        this.adManager = adManager;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.shimmerLayout = shimmerLayout;
        this.placeholder = placeholder;
        this.nativeAdView = nativeAdView;
        this.screenName = screenName;
        this.container = container;
        this.loadingView = loadingView;
        this.marginDp = marginDp;
        this.clickCallback = clickCallback;
    }

    @Override
    public final void run() {
        // forNativeAd registers the listener that receives the loaded ad.
        AdLoader.Builder adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(new NativeAdLoadedListener(this));
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        // The options ask for landscape media and place the AdChoices icon at the top right.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build();
        // The options have to be on the builder before build() is called below.
        adLoader.withNativeAdOptions(adOptions);
        // loadAd returns at once. Success, click and failure results arrive later through the two
        // listeners.
        adLoader.withAdListener(new NativeAdListener(this))
                .build()
                .loadAd(new AdRequest.Builder().build());
        // isLoadNative is set right after the request is sent, not when the ad loads. The cast has
        // no guard, so the activity must extend BaseAdsActivity.
        Log.e("sam.doe", "Admob Native ads load");
        ((BaseAdsActivity) activity).isLoadNative = true;
    }
}
