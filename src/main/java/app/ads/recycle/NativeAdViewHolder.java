/*
 * Holds one ad row's container, AdMob ad view, loading view and shimmer, as onCreateViewHolder
 * finds them. bound marks that an AdMob ad is already shown.
 */
package app.ads.recycle;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public boolean bound;
    public RelativeLayout container;
    public NativeAdView adView;
    public RelativeLayout loadingView;
    public ShimmerFrameLayout shimmer;

    public NativeAdViewHolder(View view) {
        super(view);
    }
}
