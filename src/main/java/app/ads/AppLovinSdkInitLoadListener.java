package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * Keeps every argument of a native load so the same call can run once the SDK has initialized.
 */
public final class AppLovinSdkInitLoadListener implements AppLovinSdk.SdkInitializationListener {
    public final MaxAdsManager adManager;
    public final Activity activity;
    public final String adUnitId;
    public final RelativeLayout container;
    public final View view;
    public final int layoutId;
    public final ClickAdsListener callbacks;
    public final boolean isNative;

    public AppLovinSdkInitLoadListener(MaxAdsManager adManager, Activity activity, String adUnitId, RelativeLayout container, View view, int layoutId, ClickAdsListener callbacks, boolean isNative) {
        this.adManager = adManager;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.container = container;
        this.view = view;
        this.layoutId = layoutId;
        this.callbacks = callbacks;
        this.isNative = isNative;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        Log.e("dev.tester", "AppLovinSdkInitializationConfiguration success");
        // Forwards the stored values unchanged to loadNative, including isNative, layoutId and
        // callbacks.
        adManager.loadNative(activity, adUnitId, container, view, layoutId, callbacks, isNative);
    }
}
