// Stand-in for Google Mobile Ads SDK (not served): (not part of the real API) what the blank
// full-screen ads (app-open, interstitial, rewarded) share. A load delivers the ad at once (posted
// on the main looper); show runs shown, impression, the reward if there is one, then dismissed.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;

public abstract class StandInFullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    protected StandInFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <AdT> void deliver(final AdLoadCallback<AdT> callback, final AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(AdMobAdapter.class.getName());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    protected void play(final Runnable reward) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
            }
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdImpression();
            }
            if (reward != null) {
                reward.run();
            }
        });
        handler.post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
