// Stand-in for AppLovin MAX SDK (not served): an app-open ad. loadAd delivers a blank ad at once
// (posted on the main looper); showAd runs displayed, revenue, then hidden.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxAppOpenAd extends StandInMaxFullScreenAd<MaxAdListener> {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(MaxAdFormat.APP_OPEN, adUnitId);
    }

    public void showAd() {
        show();
    }
}
