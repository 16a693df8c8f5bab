/*
 * After the AppLovin SDK finishes the initialization that loadApplovinAd started, loads a Max open
 * ad for the owning AppOpenAdManager with the context captured before initialization.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class ApplovinInitListener implements AppLovinSdk.SdkInitializationListener {
    public final AppOpenAdManager owner;
    public final Context context;

    public ApplovinInitListener(AppOpenAdManager appOpenAdManager, Context context) {
        this.owner = appOpenAdManager;
        this.context = context;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        // loadMaxAd applies its own guards, so a running load or a disabled session makes this
        // call do nothing.
        this.owner.loadMaxAd(this.context);
        Log.e("john.doe", "AppLovinSdkInitializationConfiguration success");
    }
}
