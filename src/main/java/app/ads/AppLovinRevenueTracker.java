/*
 * Reports AppLovin MAX ad revenue to Firebase Analytics as an ad_impression event. The event
 * carries the network name, the format label, the ad unit id, the revenue as value and the
 * currency USD. Both the creative-id callback and the revenue callback build this event. They
 * share reportedAd, so whichever fires first for a given MaxAd instance logs it and the other
 * returns early. The switch on adFormatType has three branches, and all of them build the same
 * bundle.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AppLovinRevenueTracker implements MaxAdRevenueListener, MaxAdReviewListener {
    /**
     * The value only selects a branch in onAdRevenuePaid. Branches exist for 0, for 2 and for any
     * other value.
     */
    public final int adFormatType;
    public final Activity activity;
    /** The ad last reported, so an ad that fires both callbacks is reported once. */
    private MaxAd reportedAd;

    public AppLovinRevenueTracker(Activity activity, int adFormatType) {
        this.adFormatType = adFormatType;
        this.activity = activity;
    }

    /**
     * Builds the same bundle as onAdRevenuePaid. An ad that triggers both callbacks sends one
     * event.
     */
    @Override
    public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
        // The check compares references and remembers only the most recent ad. So the sequence A,
        // B, A logs A twice, and a different MaxAd object for the same ad is logged again.
        if (maxAd == reportedAd) return;
        reportedAd = maxAd;
        double revenue_applovin = maxAd.getRevenue();
        // The Analytics instance is looked up on every event, with the activity as its context.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle params_applovin = new Bundle();
        params_applovin.putString("ad_platform", "appLovin");
        params_applovin.putString("ad_source", maxAd.getNetworkName());
        params_applovin.putString("ad_format", maxAd.getFormat().getLabel());
        params_applovin.putString("ad_unit_name", maxAd.getAdUnitId());
        // The value is the revenue that MAX reports for this ad. The currency is fixed to USD
        // rather than read from the ad.
        params_applovin.putDouble("value", revenue_applovin);
        params_applovin.putString("currency", "USD");
        firebaseAnalytics.logEvent("ad_impression", params_applovin);
    }

    @Override
    public void onAdRevenuePaid(@NonNull MaxAd maxAd) {
        // The same guard as in onCreativeIdGenerated. Once the creative-id callback has logged
        // this ad, this one returns before the switch.
        if (maxAd == reportedAd) return;
        reportedAd = maxAd;
        switch (adFormatType) {
            // The branch for format type 0 logs the same fields as onCreativeIdGenerated.
            case 0: {
                double revenue_applovin = maxAd.getRevenue();
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                Bundle params_applovin = new Bundle();
                params_applovin.putString("ad_platform", "appLovin");
                params_applovin.putString("ad_source", maxAd.getNetworkName());
                params_applovin.putString("ad_format", maxAd.getFormat().getLabel());
                params_applovin.putString("ad_unit_name", maxAd.getAdUnitId());
                params_applovin.putDouble("value", revenue_applovin);
                params_applovin.putString("currency", "USD");
                firebaseAnalytics.logEvent("ad_impression", params_applovin);
                break;
            }
            // The branch for format type 2 logs the same bundle as the other branches.
            case 2: {
                double revenue_applovin = maxAd.getRevenue();
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                Bundle params_applovin = new Bundle();
                params_applovin.putString("ad_platform", "appLovin");
                params_applovin.putString("ad_source", maxAd.getNetworkName());
                params_applovin.putString("ad_format", maxAd.getFormat().getLabel());
                params_applovin.putString("ad_unit_name", maxAd.getAdUnitId());
                params_applovin.putDouble("value", revenue_applovin);
                params_applovin.putString("currency", "USD");
                firebaseAnalytics.logEvent("ad_impression", params_applovin);
                break;
            }
            // The default branch covers every other adFormatType value and ends the switch without
            // a break.
            default: {
                double revenue_applovin = maxAd.getRevenue();
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                Bundle params_applovin = new Bundle();
                params_applovin.putString("ad_platform", "appLovin");
                params_applovin.putString("ad_source", maxAd.getNetworkName());
                params_applovin.putString("ad_format", maxAd.getFormat().getLabel());
                params_applovin.putString("ad_unit_name", maxAd.getAdUnitId());
                params_applovin.putDouble("value", revenue_applovin);
                params_applovin.putString("currency", "USD");
                firebaseAnalytics.logEvent("ad_impression", params_applovin);
            }
        }
    }
}
