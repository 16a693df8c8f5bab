/*
 * Takes a loaded AdMob native ad for one row, caches it under the row's position in the adapter's
 * shared cache and releases the adapter's loading flag. It then shows the ad in the holder, but
 * only if that holder still displays the same position.
 */
package app.ads.recycle;

import util.TextUtils2;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads2.NativeAdHelper;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.HashMap;

public final class AdmobNativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdViewHolder holder;
    public final RecyclerView.ViewHolder viewHolder;
    public final NativeRecycleAdapter adapter;
    public final int position;

    public AdmobNativeLoadedListener(int position, RecyclerView.ViewHolder viewHolder, NativeAdViewHolder nativeAdViewHolder, NativeRecycleAdapter adapter) {
        this.adapter = adapter;
        this.position = position;
        this.holder = nativeAdViewHolder;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        Log.e("dev.log", "loadAd native admob recycle sucess: " + this.position);
        ((HashMap) this.adapter.cache.nativeAds).put(TextUtils2.concat(this.position, "native"), nativeAd);
        // The ad is stored and the flag released before the checks below. That way the ad stays
        // cached for a later bind even when it can't be shown now.
        this.adapter.isAdLoading = false;
        if (this.holder.container.getContext() == null) {
            return;
        }
        // Nor when the holder was recycled for another row meanwhile: that row's bind shows it.
        if (this.viewHolder.getLayoutPosition() != this.position) {
            return;
        }
        // When onBindViewHolder creates this listener, viewHolder and holder are the same object,
        // so both names refer to one row.
        NativeAdViewHolder nVh = (NativeAdViewHolder) this.viewHolder;
        nVh.adView.setVisibility(View.VISIBLE);
        nVh.loadingView.setVisibility(View.GONE);
        nVh.shimmer.stopShimmer();
        if (nativeAd != null && this.holder.adView != null) {
            NativeAdHelper.populateNativeAdView(
                    (NativeAd) ((HashMap) this.adapter.cache.nativeAds).get(TextUtils2.concat(this.position, "native")),
                    this.holder.adView);
        }
        // Marks the row as showing an ad, so onBindViewHolder skips it from now on unless
        // config.forceRebind is set.
        this.holder.bound = true;
    }
}
