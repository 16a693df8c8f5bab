/*
 * Waits for the AppLovin SDK to finish initializing, then logs the result. It then asks
 * MaxAdsManager to load a rewarded ad for the stored activity.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class AppLovinSdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final MaxAdsManager adManager;
    public final Activity activity;

    public AppLovinSdkInitListener(MaxAdsManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        Log.e("dev.tester", "AppLovinSdkInitializationConfiguration success");
        // Loading starts only after initialization, from inside this callback.
        adManager.loadReward(activity);
    }
}
