/*
 * Wraps a list adapter and interleaves native ad rows of view type 900 among its items, mapping
 * every other position back to the wrapped adapter. With startOffset 0, an ad follows each run of
 * interval items; otherwise the first ad sits at startOffset and later ones follow each further
 * run of interval items. Ad rows try AdMob one request at a time and cache loaded ads by position.
 * A failed position, remote AppLovin flags or an AdMob session cap send rows to AppLovin MAX,
 * whose SDK is initialized on first use. The listener and runnable classes carry position and
 * holders across these async steps back into the shared cache and isAdLoading.
 */
package app.ads.recycle;

import util.TextUtils2;

import store.NativeAdCache;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.elrotor.resolve.photo.ai.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads2.NativeAdHelper;

import config.RemoteConfig;

import app.di.AppPrefs;

import java.util.HashMap;

public final class NativeRecycleAdapter extends WrapperAdapter {

    /**
     * Replaced on each loadNative call, so it refers only to the most recent AppLovin request.
     */
    public MaxNativeAdLoader nativeLoader;
    /**
     * Set when an AdMob request starts and cleared by AdmobNativeLoadedListener or
     * AdmobAdListener. While it is true, no other ad row starts an AdMob request.
     */
    public boolean isAdLoading = false;
    /**
     * Maps shared with the listeners: loaded AdMob ads, AppLovin views and MaxAds, and AdMob
     * failure flags. Each is keyed by the row position combined with "native".
     */
    public final NativeAdCache cache;
    public final AdRecycleConfig config;

    /**
     * Builds the cache with empty maps; config.adapter becomes the wrapped delegate.
     */
    public NativeRecycleAdapter(AdRecycleConfig config) {
        super(config.adapter);
        this.config = config;
        NativeAdCache adCache = new NativeAdCache(7);
        adCache.nativeAds = new HashMap<>();
        adCache.nativeViews = new HashMap<>();
        adCache.failedFlags = new HashMap<>();
        adCache.maxAds = new HashMap<>();
        cache = adCache;
    }

    // Maps a position in this adapter to the wrapped adapter's position, skipping ad slots.
    public final int toDelegatePosition(int position) {
        int startOffset = config.startOffset;
        if (startOffset == 0) {
            if (config.interval == 0) return position;
            // With startOffset 0, an ad sits at every (interval+1)th position, so interval 3 puts
            // ads at 3, 7 and 11. Position 6 maps to 6 - 7/4 = 5, and position 8 maps to 8 - 9/4 =
            // 6.
            int interval = config.interval + 1;
            int adsBefore = (position + 1) / interval;
            return position - adsBefore;
        } else {
            // Positions before startOffset are untouched. After that there is one ad at
            // startOffset, then one every interval+1. With startOffset 2 and interval 3, position
            // 7 maps to 7 - (1 + 5/4) = 5. An interval of 0 leaves the one ad at startOffset.
            if (position < startOffset) return position;
            int adsBefore = 1 + (config.interval == 0 ? 0 : (position - startOffset) / (config.interval + 1));
            return position - adsBefore;
        }
    }

    /**
     * Gives the ad row's container match-parent width and wrap-content height. isFullWidth true
     * clears the margins, which callers use where a row shows no ad. false applies config.marginX
     * and config.marginY, read as dp and converted to pixels. Any exception, such as params that
     * aren't RecyclerView.LayoutParams, is swallowed and the layout stays as it was.
     */
    public final void applyLayout(NativeAdViewHolder holder, boolean isFullWidth) {
        AdRecycleConfig config = this.config;
        try {
            if (isFullWidth) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.setMargins(0, 0, 0, 0);
                holder.container.setLayoutParams(params);
            } else {
                RelativeLayout layout = holder.container;
                RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) layout.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.setMargins(NativeAdHelper.dpToPx(layout.getContext(), config.marginX),
                        NativeAdHelper.dpToPx(layout.getContext(), config.marginY),
                        NativeAdHelper.dpToPx(layout.getContext(), config.marginX),
                        NativeAdHelper.dpToPx(layout.getContext(), config.marginY));
                layout.setLayoutParams(params);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Entry to the AppLovin path. If the SDK isn't initialized, it starts initialization with the
     * remote applovin_sdk_key and the max mediation provider, then returns; AppLovinInitListener
     * later calls loadNative for the same row. Otherwise loadNative runs at once.
     */
    public final void initSdkAndLoad(NativeAdViewHolder holder, RecyclerView.ViewHolder vh, int position) {
        if (!AppLovinSdk.getInstance(config.context).isInitialized()) {
            Log.e("dev.log", "AppLovinSdkInitializationConfiguration");
            AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration
                    .builder(RemoteConfig.get().getString("applovin_sdk_key"), this.config.context)
                    .setMediationProvider("max")
                    .build();
            AppLovinSdk.getInstance(this.config.context).initialize(initConfig, new AppLovinInitListener(position, vh, holder, this));
            return;
        }
        loadNative(holder, vh, position);
    }

    public final void loadNative(NativeAdViewHolder holder, RecyclerView.ViewHolder vh, int position) {
        // AppLovin native ads load only when they are not disabled remotely and not turned off for
        // the session by the click cap. Otherwise the row collapses at the end of this method.
        if (!RemoteConfig.get().getBoolean("applovin_native_disable") && !AppPrefs.getBoolean(
                "applovin_disable_session")) {

            // A row whose AppLovin view is already cached gets no second request; onBindViewHolder
            // reattaches the cached view instead.
            if (((HashMap) this.cache.nativeViews).containsKey(TextUtils2.concat(position, "native"))) return;
            applyLayout(holder, false);
            NativeAdViewHolder nVh = (NativeAdViewHolder) vh;
            nVh.adView.setVisibility(View.GONE);
            nVh.loadingView.setVisibility(View.VISIBLE);
            nVh.shimmer.startShimmer();

            AdRecycleConfig config = this.config;
            MaxNativeAdViewBinder binder;
            Context context = config.context;
            // layoutType 1 uses the medium AppLovin layout, which has a star rating and no media
            // view. Any other value uses the larger layout, which has a media view.
            if (config.layoutType == 1) {
                binder = new MaxNativeAdViewBinder.Builder(R.layout.native_ads_recycle_medium_applovin)
                        .setTitleTextViewId(R.id.native_ad_title)
                        .setBodyTextViewId(R.id.native_ad_body)
                        .setAdvertiserTextViewId(R.id.native_ad_sponsored_label)
                        .setIconImageViewId(R.id.native_ad_icon)
                        .setStarRatingContentViewGroupId(R.id.star_rating_view)
                        .setOptionsContentViewGroupId(R.id.ad_choices_container)
                        .setCallToActionButtonId(R.id.native_ad_call_to_action).build();
            } else {
                binder = new MaxNativeAdViewBinder.Builder(R.layout.native_ads_recycle_larger_applovin)
                        .setTitleTextViewId(R.id.native_ad_title)
                        .setIconImageViewId(R.id.native_ad_icon)
                        .setMediaContentViewGroupId(R.id.native_ad_media)
                        .setBodyTextViewId(R.id.native_ad_body)
                        .setAdvertiserTextViewId(R.id.native_ad_sponsored_label)
                        .setOptionsContentViewGroupId(R.id.ad_choices_container)
                        .setCallToActionButtonId(R.id.native_ad_call_to_action).build();
            }
            MaxNativeAdView maxNativeAdView = new MaxNativeAdView(binder, context);

            // A new loader is made on each call with the remote applovin_native_ads unit id. Its
            // ad listener and revenue listener are tied to this row's position and holders.
            nativeLoader = new MaxNativeAdLoader(RemoteConfig.get().getString(
                    "applovin_native_ads"), this.config.context);
            nativeLoader.loadAd(maxNativeAdView);
            Log.e("dev.log", "Load applovin native recycle view : " + position);
            nativeLoader.setNativeAdListener(new ApplovinNativeListener(position, vh, holder, this));
            nativeLoader.setRevenueListener(new MaxRevenueListener(this));
            return;
        }
        // Disabled path: the loading and ad views are hidden, the shimmer stops and the margins
        // are dropped, so the row holds no ad.
        holder.loadingView.setVisibility(View.GONE);
        holder.adView.setVisibility(View.GONE);
        ((NativeAdViewHolder) vh).shimmer.stopShimmer();
        applyLayout(holder, true);
    }

    /**
     * With startOffset 0 and interval 3, 6 items give 6 + 6/3 = 8 rows with ads at 3 and 7, so a
     * full run of items at the end is still followed by an ad; 5 items give 6 rows. An empty list
     * gives 0 rows in either mode, so no ad rows appear.
     */
    @Override
    public final int getItemCount() {
        // The wrapped adapter's item count maps to the count with the ad rows.
        return toWrapperPosition(this.delegate.getItemCount());
    }

    // Maps a position in the wrapped adapter to this adapter's position, past the ad slots before
    // it; the inverse of toDelegatePosition.
    @Override
    public final int toWrapperPosition(int position) {
        int startOffset = config.startOffset;
        if (startOffset == 0) {
            // For startOffset 0 and interval 3, item 5 goes to 5 + 5/3 = 6 and item 6 goes to 6 +
            // 6/3 = 8, skipping the ad at 7.
            return config.interval == 0 ? position : position + position / config.interval;
        }
        // A list of exactly startOffset items still gets the ad at startOffset as its last row: 2
        // items with startOffset 2 give 2 + 1 = 3 rows.
        if (position < startOffset) return position;
        // 9 items with startOffset 2 and interval 3 give 9 + 1 + 7/3 = 12. An interval of 0 adds
        // only the ad at startOffset.
        return position + 1 + (config.interval == 0 ? 0 : (position - startOffset) / config.interval);
    }

    /**
     * Ad rows report view type 900, and every other row takes the wrapped adapter's type for its
     * mapped position. The wrapped adapter must therefore not use 900 itself, or its rows would be
     * created and bound as ads.
     */
    @Override
    public final int getItemViewType(int position) {
        AdRecycleConfig config = this.config;

        int startOffset = config.startOffset;
        // With no offset and no interval there are no ad rows, and every position passes straight
        // through.
        if (startOffset == 0 && config.interval == 0) {
            return this.delegate.getItemViewType(toDelegatePosition(position));
        }

        boolean isAdPosition;
        if (startOffset == 0) {
            // For interval 3, (position + 1) % 4 is 0 at 3, 7 and 11, which matches the slots
            // toDelegatePosition skips.
            isAdPosition = (position + 1) % (config.interval + 1) == 0;
        } else {
            // With startOffset 2 and interval 3, positions 2, 6 and 10 are ads; with interval 0,
            // only position 2.
            isAdPosition = position == startOffset || (config.interval > 0 && position > startOffset && (position - startOffset) % (config.interval + 1) == 0);
        }

        if (isAdPosition) return 900;

        int delegatePos = toDelegatePosition(position);
        return this.delegate.getItemViewType(delegatePos);
    }

    /**
     * Ad rows choose between AppLovin and AdMob, and between a cached ad, a shimmer placeholder
     * and a new request. Other rows go to the wrapped adapter at the mapped position.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NativeAdViewHolder nativeHolder;
        if (this.getItemViewType(position) == 900) {
            nativeHolder = (NativeAdViewHolder) holder;
            Log.e("dev.log", "onBindAdViewHolder: " + position);

            AdRecycleConfig config = this.config;

            // A holder already showing an AdMob ad is left as it is unless config.forceRebind is
            // set. bound starts false in onCreateViewHolder and is set true by
            // AdmobNativeLoadedListener.
            if (!config.forceRebind && nativeHolder.bound) return;

            final String adKey = TextUtils2.concat(position, "native");
            // The AppLovin branch is taken when AdMob already failed for this position, when
            // either remote AppLovin flag is on, or when AdMob clicks reached the session cap. It
            // returns before the AdMob code below.
            if (((HashMap) this.cache.failedFlags).containsKey(adKey)
                    || RemoteConfig.get().getBoolean("applovin_enable")
                    || RemoteConfig.get().getBoolean("applovin_enable_native")
                    || AppPrefs.getBoolean("admob_disable_session")) {

                // When AppLovin native is switched off remotely, the row collapses with no ad.
                if (RemoteConfig.get().getBoolean("applovin_native_disable")) {
                    nativeHolder.loadingView.setVisibility(View.GONE);
                    nativeHolder.adView.setVisibility(View.GONE);
                    nativeHolder.shimmer.stopShimmer();
                    applyLayout(nativeHolder, true);
                } else if (((HashMap) this.cache.nativeViews).containsKey(TextUtils2.concat(position, "native"))) {

                    // A cached AppLovin view for this position is reused. The AdMob view from the
                    // row layout is removed, the placeholder is hidden and the cached view is
                    // moved into this container.
                    NativeAdView admobAdView = nativeHolder.container.findViewById(R.id.nativeAdView);
                    ViewGroup vhContainer = nativeHolder.container;
                    if (admobAdView != null) vhContainer.removeView(admobAdView);
                    nativeHolder.loadingView.setVisibility(View.GONE);
                    nativeHolder.shimmer.stopShimmer();

                    // A cached ad view can only have one parent, so detach it first.
                    if (((MaxNativeAdView) ((HashMap) this.cache.nativeViews).get("native" + position)).getParent() != null) {
                        ((ViewGroup) ((MaxNativeAdView) ((HashMap) this.cache.nativeViews).get(TextUtils2.concat(position, "native")))
                                .getParent()).removeView((MaxNativeAdView) ((HashMap) this.cache.nativeViews).get(TextUtils2.concat(position, "native")));
                    }
                    vhContainer.addView((MaxNativeAdView) ((HashMap) this.cache.nativeViews).get(TextUtils2.concat(position, "native")));

                    // A layout pass is requested after the swap so the row measures its new child.
                    vhContainer.requestLayout();

                } else {
                    // No cached view yet: the AdMob view is removed now, and the load starts 100
                    // ms later through DelayedAdBind and initSdkAndLoad.
                    NativeAdView admobAdView = nativeHolder.container.findViewById(R.id.nativeAdView);
                    if (admobAdView != null) {
                        nativeHolder.container.removeView(admobAdView);
                    }
                    (new Handler()).postDelayed(new DelayedAdBind(position, holder, nativeHolder, this), 100);
                }
                return;
            }


            // AdMob branch. Only one AdMob request runs at a time across all rows. A row bound
            // while a request is pending shows the shimmer without requesting and gets its own
            // request on a later bind.
            if (!isAdLoading) {
                // No cached ad for this position, so the row shows the shimmer and requests one.
                if (!((HashMap) cache.nativeAds).containsKey("native" + position)) {
                    applyLayout(nativeHolder, false);
                    nativeHolder.adView.setVisibility(View.GONE);
                    nativeHolder.loadingView.setVisibility(View.VISIBLE);
                    nativeHolder.shimmer.startShimmer();

                    // The request uses the row's context and config.adUnitId, with muted video,
                    // landscape media and AdChoices at the top right. Both listeners keep this
                    // position and holder for their callbacks.
                    AdLoader adLoader = (new AdLoader.Builder(nativeHolder.container.getContext(), config.adUnitId)).forNativeAd(
                                    new AdmobNativeLoadedListener(position, holder, nativeHolder, this)
                            )
                            .withNativeAdOptions(
                                    new NativeAdOptions.Builder()
                                            .setVideoOptions(new VideoOptions.Builder()
                                                    .setStartMuted(true)
                                                    .build())
                                            .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                            .build()
                            )
                            .withAdListener(new AdmobAdListener(position, holder, nativeHolder, this))
                            .build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                    // Set right after loadAd and cleared again by whichever of the two listeners
                    // fires for this request.
                    this.isAdLoading = true;
                    Log.e("dev.log", "loadAd native admob recycle: " + position);
                } else {
                    String key = TextUtils2.concat(position, "native");
                    // A cached, non-null ad is shown at once without a new request. A key with a
                    // null value, or a missing adView, leaves the shimmer running instead.
                    if (((HashMap) this.cache.nativeAds).containsKey(key) && (NativeAd) ((HashMap) this.cache.nativeAds).get(key) != null && nativeHolder.adView != null) {

                        nativeHolder.adView.setVisibility(View.VISIBLE);
                        nativeHolder.loadingView.setVisibility(View.GONE);
                        nativeHolder.shimmer.stopShimmer();

                        NativeAdHelper.populateNativeAdView((NativeAd) ((HashMap) this.cache.nativeAds).get("native" + position),
                                nativeHolder.adView);
                    } else {
                        nativeHolder.adView.setVisibility(View.GONE);
                        nativeHolder.loadingView.setVisibility(View.VISIBLE);
                        nativeHolder.shimmer.startShimmer();
                    }
                }
            } else {
                // While a request is in flight, uncached rows wait with the shimmer and cached
                // rows are shown as usual.
                if (!((HashMap) cache.nativeAds).containsKey("native" + position)) {
                    nativeHolder.adView.setVisibility(View.GONE);
                    nativeHolder.loadingView.setVisibility(View.VISIBLE);
                    nativeHolder.shimmer.startShimmer();
                } else {
                    String key = TextUtils2.concat(position, "native");
                    if (((HashMap) cache.nativeAds).containsKey(key) && (NativeAd) ((HashMap) cache.nativeAds).get(key) != null && nativeHolder.adView != null) {

                        nativeHolder.adView.setVisibility(View.VISIBLE);
                        nativeHolder.loadingView.setVisibility(View.GONE);
                        nativeHolder.shimmer.stopShimmer();

                        NativeAdHelper.populateNativeAdView((NativeAd) ((HashMap) cache.nativeAds).get("native" + position),
                                nativeHolder.adView);
                    } else {
                        nativeHolder.adView.setVisibility(View.GONE);
                        nativeHolder.loadingView.setVisibility(View.VISIBLE);
                        nativeHolder.shimmer.startShimmer();
                    }
                }
            }


        } else {
            // Content rows are bound through WrapperAdapter with the wrapped adapter's position;
            // with startOffset 0 and interval 3, row 8 binds item 6.
            int delegatePos = this.toDelegatePosition(position);
            super.onBindViewHolder(holder, delegatePos);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad rows: layoutType 0 and 2 both inflate the larger layout, and 1 inflates the medium
        // one.
        if (viewType == 900) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            Log.e("dev.log", "onCreateAdViewHolder");
            RelativeLayout root = null;
            int layoutType = config.layoutType;
            if (layoutType == 0) {
                root = (RelativeLayout) inflater.inflate(R.layout.native_ads_recycle_larger, parent, false);
            } else if (layoutType == 1) {
                root = (RelativeLayout) inflater.inflate(R.layout.native_ads_recycle_medium, parent, false);
            } else if (layoutType == 2) {
                root = (RelativeLayout) inflater.inflate(R.layout.native_ads_recycle_larger, parent, false);
            }

            // The holder finds its views by id and starts unbound. applyLayout(false) gives it the
            // configured margins from creation.
            NativeAdViewHolder nativeHolder = new NativeAdViewHolder(root);
            nativeHolder.bound = false;
            nativeHolder.container = root.findViewById(R.id.rltNativeRecycleViewItem);
            nativeHolder.adView = root.findViewById(R.id.nativeAdView);
            nativeHolder.loadingView = root.findViewById(R.id.nativeAdViewLoading);
            nativeHolder.shimmer = root.findViewById(R.id.shimmerFrameLayout);
            applyLayout(nativeHolder, false);
            return nativeHolder;
        } else {
            // Every other view type is created by the wrapped adapter.
            return this.delegate.onCreateViewHolder(parent, viewType);
        }
    }
}
