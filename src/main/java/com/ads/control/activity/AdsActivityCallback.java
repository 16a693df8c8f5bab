package com.ads.control.activity;

import com.google.android.ump.FormError;

import app.ads.ConsentHolder;

/**
 * The splash's consent-gathering callback: hands the result, with the form's error if any, to the
 * splash it holds.
 */
public final class AdsActivityCallback implements ConsentHolder.OnConsentGatheringCompleteListener {
    public final SplashBaseActivity activity;

    public AdsActivityCallback(SplashBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void consentGatheringComplete(FormError error) {
        SplashBaseActivity.onConsentFormResult(activity, error);
    }
}
