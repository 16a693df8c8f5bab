/*
 * Waits for the AppLovin SDK to finish initializing before loading a banner. Once the SDK reports
 * completion, it calls the static MaxAdsManager.loadBanner with the activity and layout container
 * captured at construction.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class BannerInitListener implements AppLovinSdk.SdkInitializationListener {
    public final Activity activity;
    public final MaxAdsManager owner;
    public final RelativeLayout container;

    public BannerInitListener(MaxAdsManager maxAdsManager, Activity activity, RelativeLayout relativeLayout) {
        this.owner = maxAdsManager;
        this.activity = activity;
        this.container = relativeLayout;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        MaxAdsManager.loadBanner(this.activity, this.container);
        Log.e("john.doe", "AppLovinSdkInitializationConfiguration success");
    }
}
