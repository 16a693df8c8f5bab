/*
 * Callback handed to AppLovinSdk.initialize by initSdkAndLoad when the SDK isn't initialized yet.
 * Once initialization finishes, it resumes the same row's load by calling loadNative with the
 * position and holders it captured at construction.
 */
package app.ads.recycle;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    public final RecyclerView.ViewHolder viewHolder;
    public final NativeAdViewHolder holder;
    public final NativeRecycleAdapter adapter;
    public final int position;

    public AppLovinInitListener(int position, RecyclerView.ViewHolder viewHolder, NativeAdViewHolder nativeAdViewHolder, NativeRecycleAdapter adapter) {
        this.adapter = adapter;
        this.holder = nativeAdViewHolder;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        Log.e("dev.log", "AppLovinSdkInitializationConfiguration success");
        this.adapter.loadNative(this.holder, this.viewHolder, this.position);
    }
}
