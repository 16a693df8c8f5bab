// Stand-in for AppLovin MAX SDK (not served): a rewarded ad, one instance per ad unit and
// application. loadAd delivers a blank ad at once (posted on the main looper); showAd runs
// displayed, revenue, the reward, then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.StandInMaxAd;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;
    private final Context applicationContext;
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdReviewListener adReviewListener;
    private StandInMaxAd loadedAd;

    private MaxRewardedAd(String adUnitId, Context applicationContext) {
        this.adUnitId = adUnitId;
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

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setAdReviewListener(MaxAdReviewListener adReviewListener) {
        this.adReviewListener = adReviewListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadedAd = new StandInMaxAd(MaxAdFormat.REWARDED, adUnitId);
                if (listener != null) {
                    listener.onAdLoaded(loadedAd);
                }
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd(Activity activity) {
        final StandInMaxAd ad = loadedAd;
        if (ad == null) {
            return;
        }
        loadedAd = null;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDisplayed(ad);
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                if (listener != null) {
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
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            }
        });
    }

    public void destroy() {
        loadedAd = null;
        listener = null;
        revenueListener = null;
    }
}
