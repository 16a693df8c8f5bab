// Stand-in for AppLovin MAX SDK (not served): (not part of the real API) what the blank
// full-screen ads (app-open, interstitial, rewarded) share. loadAd delivers a blank ad at once
// (posted on the main looper); showing runs displayed, revenue, the reward of a rewarded ad, then
// hidden.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StandInMaxAd;

public abstract class StandInMaxFullScreenAd<L extends MaxAdListener> {
    private final MaxAdFormat format;
    private final String adUnitId;
    protected L listener;
    private MaxAdRevenueListener revenueListener;
    private StandInMaxAd loadedAd;

    protected StandInMaxFullScreenAd(MaxAdFormat format, String adUnitId) {
        this.format = format;
        this.adUnitId = adUnitId;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loadedAd = new StandInMaxAd(format, adUnitId);
            if (listener != null) {
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    /** Runs after displayed and revenue: a rewarded ad's reward. */
    protected void onShown(StandInMaxAd ad) {
    }

    protected void show() {
        final StandInMaxAd ad = loadedAd;
        if (ad == null) {
            return;
        }
        loadedAd = null;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            onShown(ad);
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }

    public void destroy() {
        loadedAd = null;
        listener = null;
        revenueListener = null;
    }
}
