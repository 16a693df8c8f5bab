// Stand-in for Google Mobile Ads SDK (not served): the app-open callback of mediation adapters.
package com.google.android.gms.ads.mediation;

public interface MediationAppOpenAdCallback {
    void onAdOpened();

    void onAdClosed();

    void reportAdClicked();

    void reportAdImpression();
}
