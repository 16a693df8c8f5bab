// Stand-in for AppLovin MAX SDK (not served): revenue callback, called once an ad is displayed.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
