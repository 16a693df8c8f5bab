// Stand-in for AppLovin MAX SDK (not served): an interstitial. loadAd delivers a blank ad at once
// (posted on the main looper); showAd runs displayed, revenue, then hidden.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends StandInMaxFullScreenAd<MaxAdListener> {
    private final String adUnitId;

    public MaxInterstitialAd(String adUnitId, Context context) {
        super(MaxAdFormat.INTERSTITIAL, adUnitId);
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void showAd() {
        show();
    }
}
