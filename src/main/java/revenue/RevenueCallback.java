/*
 * Turns each paid-revenue callback from an AppLovin MAX ad into one Firebase Analytics
 * "ad_impression" event. The ad's network name, format label, unit id and revenue become the event
 * parameters.
 */
package revenue;

import android.content.Context;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.firebase.analytics.FirebaseAnalytics;

/** Reports the MAX app-open ad's revenue as an "ad_impression" event, as the other MAX ads do. */
public final class RevenueCallback implements MaxAdRevenueListener {
    public final Context context;

    public RevenueCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        Bundle params = new Bundle();
        params.putString("ad_platform", "appLovin");
        params.putString("ad_source", maxAd.getNetworkName());
        params.putString("ad_format", maxAd.getFormat().getLabel());
        params.putString("ad_unit_name", maxAd.getAdUnitId());
        // The revenue goes in as a double under "value"; the currency is always the fixed "USD",
        // not read from the ad.
        params.putDouble("value", maxAd.getRevenue());
        params.putString("currency", "USD");
        FirebaseAnalytics.getInstance(context).logEvent("ad_impression", params);
    }
}
