// Stand-in for AppLovin MAX SDK (not served): a rewarded ad, one instance per ad unit and
// application. loadAd delivers a blank ad at once (posted on the main looper); showAd runs
// displayed, revenue, the reward, then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.StandInMaxAd;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends StandInMaxFullScreenAd<MaxRewardedAdListener> {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final Context applicationContext;
    private MaxAdReviewListener adReviewListener;

    private MaxRewardedAd(String adUnitId, Context applicationContext) {
        super(MaxAdFormat.REWARDED, adUnitId);
        this.applicationContext = applicationContext;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null || ad.applicationContext != applicationContext) {
            ad = new MaxRewardedAd(adUnitId, applicationContext);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setAdReviewListener(MaxAdReviewListener adReviewListener) {
        this.adReviewListener = adReviewListener;
    }

    /**
     * The activity is ignored and nothing is drawn; the callbacks are only posted to the main
     * looper.
     */
    public void showAd(Activity activity) {
        show();
    }

    @Override
    protected void onShown(StandInMaxAd ad) {
        if (listener != null) {
            // Every show grants the same reward, an empty label and an amount of 1, whatever the
            // ad unit; the SDK takes the reward from the ad unit's configuration.
            listener.onUserRewarded(ad, new MaxReward() {
                @Override
                public String getLabel() {
                    return "";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            });
        }
    }
}
