package app.ads.recycle;

import util.TextUtils2;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads2.NativeAdHelper;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.HashMap;

/**
 * Stores the loaded AdMob ad under this slot's position key, then shows it in the holder captured
 * at bind time.
 */
public final class AdmobNativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdViewHolder nHolder;
    public final RecyclerView.ViewHolder holder;
    public final NativeRecycleAdapter adapter;
    public final int position;

    public AdmobNativeLoadedListener(int position, RecyclerView.ViewHolder viewHolder, NativeAdViewHolder nativeAdViewHolder, NativeRecycleAdapter adapter) {
        this.adapter = adapter;
        this.position = position;
        this.nHolder = nativeAdViewHolder;
        this.holder = viewHolder;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        Log.e("dev.log", "loadAd native admob recycle sucess: " + this.position);
        ((HashMap) this.adapter.cache.nativeAds).put(TextUtils2.concat(this.position, "native"), nativeAd);
        // Cleared before the context check, so other slots can start their AdMob load either way.
        this.adapter.isAdLoading = false;
        // The ad stays cached even when returning here, so a later bind of this position can show
        // it.
        if (this.nHolder.container.getContext() == null) {
            return;
        }
        // Nor when the holder was recycled for another row meanwhile: that row's bind shows it.
        if (this.holder.getLayoutPosition() != this.position) {
            return;
        }
        NativeAdViewHolder nVh = (NativeAdViewHolder) this.holder;
        nVh.adView.setVisibility(View.VISIBLE);
        nVh.loadingView.setVisibility(View.GONE);
        nVh.shimmer.stopShimmer();
        if (nativeAd != null && this.nHolder.adView != null) {
            NativeAdHelper.populateNativeAdView(
                    (NativeAd) ((HashMap) this.adapter.cache.nativeAds).get(TextUtils2.concat(this.position, "native")),
                    this.nHolder.adView);
        }
        // Once true, onBindViewHolder skips this holder unless forceRebind is set.
        this.nHolder.bound = true;
    }
}
