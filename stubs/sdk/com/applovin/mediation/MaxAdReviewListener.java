// Stand-in for AppLovin MAX SDK (not served): Ad Review callback. Ad Review is not part of the
// stand-in, so it is never called.
package com.applovin.mediation;

public interface MaxAdReviewListener {
    void onCreativeIdGenerated(String creativeId, MaxAd ad);
}
