/*
 * Waits for the AppLovin SDK to finish initializing, logs the result, and then asks MaxAdsManager
 * to load an interstitial ad for the stored activity.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class AppLovinSdkInitRetryListener implements AppLovinSdk.SdkInitializationListener {
    public final MaxAdsManager adManager;
    public final Activity activity;

    public AppLovinSdkInitRetryListener(MaxAdsManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        Log.e("dev.tester", "AppLovinSdkInitializationConfiguration success");
        // The interstitial load is requested only from this callback, after initialization.
        adManager.loadInterstitial(activity);
    }
}
