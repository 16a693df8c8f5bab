/*
 * Logs each paid AppLovin impression to Firebase Analytics as an ad_impression event, carrying the
 * network name, format label, ad unit id and revenue. loadNative attaches one of these to each MAX
 * loader it creates, and the Firebase instance comes from the adapter's config context.
 */
package app.ads.recycle;

import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class MaxRevenueListener implements MaxAdRevenueListener {
    public final NativeRecycleAdapter adapter;

    public MaxRevenueListener(NativeRecycleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        try {
            double revenue = maxAd.getRevenue();
            FirebaseAnalytics firebaseAnalytics =
                    FirebaseAnalytics.getInstance(this.adapter.config.context);
            Bundle bundle = new Bundle();
            bundle.putString("ad_platform", "appLovin");
            bundle.putString("ad_source", maxAd.getNetworkName());
            bundle.putString("ad_format", maxAd.getFormat().getLabel());
            bundle.putString("ad_unit_name", maxAd.getAdUnitId());

            bundle.putDouble("value", revenue);
            bundle.putString("currency", "USD");
            // Any exception during the report is swallowed, so it never propagates out of the
            // revenue callback.
            firebaseAnalytics.logEvent("ad_impression", bundle);
        } catch (Exception unused) {
        }
    }
}
