// Stand-in for AppLovin MAX SDK (not served): native ad loader. loadAd fills the given view with a
// short title and body and calls onNativeAdLoaded then the revenue callback, posted on the main
// looper.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StandInMaxAd;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener nativeAdListener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd(final MaxNativeAdView nativeAdView) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                StandInMaxAd ad = new StandInMaxAd(MaxAdFormat.NATIVE, adUnitId);
                if (nativeAdView != null) {
                    nativeAdView.render("Stand-in ad", "A blank ad: no ad network is reached.", "Open");
                }
                if (nativeAdListener != null) {
                    nativeAdListener.onNativeAdLoaded(nativeAdView, ad);
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
            }
        });
    }

    /** Stand-in ads hold no resources. */
    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
        nativeAdListener = null;
        revenueListener = null;
    }
}
