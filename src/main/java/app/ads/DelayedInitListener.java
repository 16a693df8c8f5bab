/*
 * Once the AppLovin SDK is initialized, posts DispatchTask with code 3 to run 100 ms later on the
 * calling thread's Handler, and passes this listener so the task can reach the AdsOpenManager.
 */
package app.ads;

import android.os.Handler;

import dispatch.DispatchTask;

import com.ads.control.admob.AdsOpenManager;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class DelayedInitListener implements AppLovinSdk.SdkInitializationListener {
    public final AdsOpenManager adsManager;

    public DelayedInitListener(AdsOpenManager adsManager) {
        this.adsManager = adsManager;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration config) {
        new Handler().postDelayed(new DispatchTask(this, 3), 100);
    }
}
