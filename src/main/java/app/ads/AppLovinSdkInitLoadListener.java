/*
 * Keeps every argument of a native-ad request until the AppLovin SDK has finished initializing.
 * Then, in onSdkInitialized, it logs the result and calls MaxAdsManager.loadNative with those
 * values unchanged. The caller's screen name, container, view, margin, click callbacks and
 * top-position flag are all kept in final fields.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class AppLovinSdkInitLoadListener implements AppLovinSdk.SdkInitializationListener {
    public final MaxAdsManager adManager;
    public final Activity activity;
    public final String screenName;
    public final RelativeLayout container;
    public final View view;
    public final int marginDp;
    public final ClickAdsListener callbacks;
    public final boolean isTopNative;

    /**
     * The constructor keeps the arguments in the order loadNative takes them later, so the
     * deferred call matches the original request.
     */
    public AppLovinSdkInitLoadListener(MaxAdsManager adManager, Activity activity, String screenName, RelativeLayout container, View view, int marginDp, ClickAdsListener callbacks, boolean isTopNative) {
        this.adManager = adManager;
        this.activity = activity;
        this.screenName = screenName;
        this.container = container;
        this.view = view;
        this.marginDp = marginDp;
        this.callbacks = callbacks;
        this.isTopNative = isTopNative;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // The same message is logged by the other SDK initialization listeners.
        Log.e("dev.tester", "AppLovinSdkInitializationConfiguration success");
        // Forwards the stored values unchanged to loadNative, including isTopNative, marginDp and
        // callbacks.
        adManager.loadNative(activity, screenName, container, view, marginDp, callbacks, isTopNative);
    }
}
