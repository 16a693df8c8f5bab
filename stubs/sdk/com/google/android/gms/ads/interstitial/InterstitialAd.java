// Stand-in for Google Mobile Ads SDK (not served): an interstitial. load delivers a blank ad at
// once (posted on the main looper); show runs shown, impression, then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInFullScreenAd;

public class InterstitialAd extends StandInFullScreenAd {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        deliver(callback, new InterstitialAd(adUnitId));
    }

    public void show(Activity activity) {
        play(null);
    }
}
