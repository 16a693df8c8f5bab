/*
 * Handles AppLovin MAX events for one native ad row that NativeRecycleAdapter.loadNative
 * requested. A loaded ad view replaces any AdMob view in the row's container and is cached with
 * its MaxAd by position, so later binds reattach it without a new request. A failure collapses the
 * row. Clicks count toward a per-session cap kept in preferences, with applovin keys in place of
 * admob ones.
 */
package app.ads.recycle;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.elrotor.resolve.photo.ai.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.AdManager;

import config.RemoteConfig;

import app.di.AppPrefs;

import java.util.HashMap;

public final class ApplovinNativeListener extends MaxNativeAdListener {
    public final RecyclerView.ViewHolder viewHolder;
    public final NativeAdViewHolder holder;
    public final NativeRecycleAdapter adapter;
    public final int position;

    public ApplovinNativeListener(int position, RecyclerView.ViewHolder viewHolder, NativeAdViewHolder nativeAdViewHolder, NativeRecycleAdapter adapter) {
        this.adapter = adapter;
        this.position = position;
        this.holder = nativeAdViewHolder;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
        Log.e("dev.log", "Load applovin native recycle view failed: " + this.position);
        // On failure the loading view and the ad view are hidden and the shimmer is stopped.
        // applyLayout(true) then drops the margins, leaving the row without ad content.
        this.holder.loadingView.setVisibility(View.GONE);
        this.holder.adView.setVisibility(View.GONE);
        ((NativeAdViewHolder) this.viewHolder).shimmer.stopShimmer();
        this.adapter.applyLayout(this.holder, true);
        super.onNativeAdLoadFailed(adUnitId, maxError);
    }

    @Override
    public final void onNativeAdClicked(MaxAd maxAd) {
        super.onNativeAdClicked(maxAd);
        int total = AppPrefs.getInt("applovin_total_click_per_session", 0) + 1;
        AppPrefs.putInt(total, "applovin_total_click_per_session");
        // Reaching the remote cap sets applovin_disable_session. For the rest of the session,
        // loadNative reads that flag and collapses ad rows instead of loading ads.
        if (total >= RemoteConfig.get().getLong("applovin_total_click_per_session")) {
            AppPrefs.putBoolean("applovin_disable_session", true);
            AppPrefs.putLong(System.currentTimeMillis(), "applovin_time_click");
        }
        try {
            AdManager.getInstance().logFirebaseEvent("applovin_total_click_per_session_" + total);
        } catch (Exception unused) {
        }
        try {

            if (!RemoteConfig.get().getBoolean("distance_inter_plus_disable")) {
                AdManager adManager = AdManager.getInstance();

                long loadTime = AdManager.getInstance().loadTime;
                // As with an AdMob click, loadTime moves later by distance_inter_plus times 1000
                // unless distance_inter_plus_disable is set.
                adManager.setLoadTime(RemoteConfig.get().getLong("distance_inter_plus") * 1000L + loadTime);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        int position = this.position;
        NativeAdViewHolder nativeAdViewHolder = this.holder;
        super.onNativeAdLoaded(maxNativeAdView, maxAd);

        // A null context in the config stops here, before the view is attached or cached.
        if (this.adapter.config.context == null) {
            return;
        }
        try {
            Log.e("dev.log", "Load applovin native recycle view success: " + position);
            // The row's inflated layout holds an AdMob NativeAdView. It is taken out so that only
            // the AppLovin view remains in the container.
            NativeAdView admobAdView = nativeAdViewHolder.container.findViewById(R.id.nativeAdView);
            if (admobAdView != null) {
                nativeAdViewHolder.container.removeView(admobAdView);
            }
            nativeAdViewHolder.loadingView.setVisibility(View.GONE);
            nativeAdViewHolder.shimmer.stopShimmer();
            // If attaching or caching throws, the exception is caught below and only logged; the
            // loading view is already hidden and the shimmer stopped.
            nativeAdViewHolder.container.addView(maxNativeAdView);

            ((HashMap) this.adapter.cache.nativeViews).put("native" + position, maxNativeAdView);
            ((HashMap) this.adapter.cache.maxAds).put("native" + position, maxAd);
            nativeAdViewHolder.container.requestLayout();
        } catch (Exception e) {
            Log.e("dev.log", e.toString());
        }
    }
}
