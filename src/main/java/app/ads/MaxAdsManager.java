/*
 * A single shared manager runs AppLovin MAX interstitial, rewarded, banner and native ads. Each
 * initAndLoad method first checks whether the AppLovin SDK is initialized. If not, it builds a
 * configuration from the remote applovin_sdk_key and loads only from the init callback. The
 * applovin_disable_session flag in AppPrefs stops interstitial, banner and native loading.
 * Interstitial and rewarded ads are held in fields and reused across activities. Banner and native
 * loading are static and hand their views and loaders to the current BaseAdsActivity.
 * showInterstitial checks AdManager's loadTime and interDistance to space interstitials, and
 * reports through its AdClosedListener whenever it shows nothing.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ads.control.activity.BaseAdsActivity;
import com.ads.control.admob.AdsOpenManager;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.elrotor.resolve.photo.ai.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.ads2.NativeAdHelper;
import app.callbacks.RewardCallbackWrapper;
import config.RemoteConfig;
import app.di.AppPrefs;

public final class MaxAdsManager {

    public static MaxAdsManager instance;
    /**
     * A ready ad is kept; loadInterstitial replaces it with a new instance only when it is null or
     * not ready.
     */
    public MaxInterstitialAd interstitialAd;
    public MaxRewardedAd rewardAd;
    /**
     * Holds the listener from the latest showInterstitial call; each call overwrites it.
     */
    public AdClosedListener closeCallback;
    public AdClosedListener fallbackCallback;
    public int rewardRetryAttempt = 0;

    public static MaxAdsManager getInstance() {
        if (instance == null) {
            instance = new MaxAdsManager();
        }
        return instance;
    }

    /**
     * True only when an ad object exists, an activity is given and the SDK reports the ad ready;
     * the activity is not otherwise used.
     */
    public boolean isInterstitialReady(Activity activity) {
        return interstitialAd != null &&
                activity != null &&
                interstitialAd.isReady();
    }

    /**
     * Each call that finds the SDK uninitialized passes its own configuration to initialize and
     * loads from that call's callback.
     */
    public void initAndLoadInterstitial(Activity activity) {
        if (AppLovinSdk.getInstance(activity).isInitialized()) {
            loadInterstitial(activity);
        } else {
            Log.e("sam.park", "AppLovinSdkInitializationConfiguration");

            // Build the initialization configuration
            AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(RemoteConfig.getInstance().getString("applovin_sdk_key"), activity)
                    .setMediationProvider("max").build();

            AppLovinSdk.getInstance(activity).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                    loadInterstitial(activity);
                }
            });
        }
    }

    public void loadInterstitial(Activity activity) {
        // Once the session flag is set, no AppLovin interstitial is requested for the rest of the
        // session.
        if (AppPrefs.getBoolean("applovin_disable_session")) {
            return;
        }

        // A ready ad is never thrown away. A pending or failed ad is replaced by a new request.
        if (interstitialAd == null || !interstitialAd.isReady()) {
            interstitialAd = new MaxInterstitialAd(RemoteConfig.getInstance().getString("applovin_inter_ads"), activity);
            interstitialAd.loadAd();
            Log.e("sam.park", "AppLovin load inter");

            // RewardCallbackWrapper with code 17 and AppLovinRevenueTracker with code 2 get this
            // ad's events; those classes interpret the codes.
            interstitialAd.setListener(new RewardCallbackWrapper(this, 17));

            interstitialAd.setRevenueListener(new AppLovinRevenueTracker(activity, 2));
        }
    }

    public void showInterstitial(Activity activity, AdClosedListener listener) {
        // Stored first so that each branch below that skips the ad reports through it.
        closeCallback = listener;

        // Purchased users, ads turned off remotely, or a disabled AppLovin session skip at once
        // with false. Only this branch allows a null listener.
        if (AppPrefs.isPurchased()
                || !RemoteConfig.getInstance().getBoolean("enable_ads")
                || AppPrefs.getBoolean("applovin_disable_session")) {
            if (closeCallback != null) {
                closeCallback.onAdClosed(false);
            }
            return;
        }
        // Spacing check: with loadTime at 100000 ms and interDistance at 30000 ms, an ad may show
        // only after 130000 ms. Clicks in BannerAdListener push loadTime forward and move this
        // point later.
        if (AdManager.getInstance().loadTime + AdManager.getInstance().interDistance < System.currentTimeMillis()) {
            if (this.isInterstitialReady(activity)) {
                // After showing, the current time becomes AdManager.loadTime, which restarts the
                // window checked above. lastAdTime and AdsOpenManager.lastOpenAdTime get the same
                // moment.
                this.interstitialAd.showAd();
                AdManager.getInstance().setLoadTime(System.currentTimeMillis());
                AdsOpenManager.instance.lastOpenAdTime = System.currentTimeMillis();
                AdManager.getInstance().lastAdTime = System.currentTimeMillis();
            } else {
                // The ad is not ready: the caller goes on without an ad, and no new load is
                // started here.
                closeCallback.onAdClosed(false);
            }
        } else {
            closeCallback.onAdClosed(false);
        }
    }

    /*LOAD BANNER*/

    public void initAndLoadBanner(final Activity activity, final RelativeLayout container) {
        // Same init-then-load pattern as interstitials; loadBanner is static and keeps no state in
        // this manager.
        if (!AppLovinSdk.getInstance(activity).isInitialized()) {
            Log.e("sam.park", "AppLovinSdkInitializationConfiguration");

            AppLovinSdkInitializationConfiguration config = AppLovinSdkInitializationConfiguration
                    .builder(RemoteConfig.getInstance().getString("applovin_sdk_key"), activity)
                    .setMediationProvider("max")
                    .build();

            AppLovinSdk.getInstance(activity).initialize(config, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                    loadBanner(activity, container);
                }
            });
        } else {
            loadBanner(activity, container);
        }
    }

    public static void loadBanner(final Activity activity, final RelativeLayout container) {
        // With the session disabled the container is emptied, so no placeholder space is left.
        if (AppPrefs.getBoolean("applovin_disable_session")) {
            container.removeAllViews();
            container.requestLayout();
            return;
        }
        // The shimmer, if the container holds one from an inflated placeholder, animates while the
        // banner loads.
        ShimmerFrameLayout shimmer = container.findViewById(R.id.shimmerLayout);
        if (shimmer != null) {
            shimmer.startShimmer();
        }
        // When enable_ads is false nothing is created, and the container and shimmer stay as they
        // are.
        if (RemoteConfig.getInstance().getBoolean("enable_ads")) {
            // The view is stored on the activity, which must be a BaseAdsActivity. This method
            // does not add it to the container; the container goes to AppLovinBannerListener.
            final MaxAdView adView = new MaxAdView(
                    RemoteConfig.getInstance().getString("applovin_banner_ads"), activity);

            // Assign adView to the activity or context for tracking
            ((BaseAdsActivity) activity).adView = adView;

            // Uses the same banner_height as the fixed-height placeholders in BannerLayoutListener
            // and BannerFollowUpTask.
            int height = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
            adView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));

            // Load the ad
            adView.loadAd();

            Log.e("sam.park", "AppLovin load banner");

            // Capture context and ad unit for listeners
            final String adUnitId = RemoteConfig.getInstance().getString("applovin_banner_ads");

            // Set ad listener with contextual wrapper
            adView.setListener(new AppLovinBannerListener(activity, container, adView, adUnitId));

            // Set revenue listener with context
            adView.setRevenueListener(new AppLovinRevenueTracker(activity, 0));
        }
    }

    /*LOAD NATIVE*/

    public static void loadNative(Activity activity, final String screenName, final RelativeLayout container, final View placeholder, final int marginDp, final ClickAdsListener clickListener, final boolean isTopNative) {
        // The native switch or a disabled session clears the container and loads nothing.
        if (RemoteConfig.getInstance().getBoolean("applovin_native_disable") || AppPrefs.getBoolean("applovin_disable_session")) {
            container.removeAllViews();
            container.requestLayout();
            return;
        }
        // Prepare container and add placeholder
        container.removeAllViews();
        // The placeholder gets the same margin, converted from marginDp, on every side.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginPx = NativeAdHelper.dpToPx(activity, marginDp);
        lp.setMargins(marginPx, marginPx, marginPx, marginPx);

        container.addView(placeholder, lp);
        container.requestLayout();

        // These views are looked up inside the placeholder just added. Only the shimmer is checked
        // for null; the other two go to the listener as found.
        final RelativeLayout adOverlayContainer = container.findViewById(R.id.container_ads_native);
        final ShimmerFrameLayout shimmer = container.findViewById(R.id.shimmerLayout);
        if (shimmer != null) {
            shimmer.startShimmer();
        }
        // Determine which layout to use
        MaxNativeAdView maxNativeAdView;
        // The larger layout is used only when <screenName>_enable_native_larger is true; the
        // medium one binds no media view.
        if (!RemoteConfig.getInstance().getBoolean(screenName + "_enable_native_larger")) {
            maxNativeAdView = createNativeAdView(activity, true, screenName);
        } else {
            maxNativeAdView = createNativeAdView(activity, false, screenName);
        }

        final RelativeLayout clickOverlay = container.findViewById(R.id.rlt_native);
        MaxNativeAdLoader maxNativeAdLoader = new MaxNativeAdLoader(
                RemoteConfig.getInstance().getString("applovin_native_ads"), activity);

        maxNativeAdLoader.loadAd(maxNativeAdView);
        Log.e("sam.park", "Applovin load native ads");

        // The loader is kept on the activity only for a BaseAdsActivity; other activities still
        // load but keep no reference.
        if (activity instanceof BaseAdsActivity) ((BaseAdsActivity) activity).nativeAdLoader = maxNativeAdLoader;
        String adUnitId = RemoteConfig.getInstance().getString("applovin_native_ads");
        // Resets the native unit's click counter, as BannerLoader does for banners;
        // AppLovinNativeAdListener gets the same unit id.
        AppPrefs.putInt(0, adUnitId.concat("_click"));
        maxNativeAdLoader.setNativeAdListener(new AppLovinNativeAdListener(activity, shimmer, adOverlayContainer, clickOverlay, adUnitId, clickListener));

        maxNativeAdLoader.setRevenueListener(new AppLovinRevenueTracker(activity, 3));
    }

    /**
     * Builds the view for the chosen size. When <key>_bottom_new is false, the *_applovin_new
     * layout is used and binds no advertiser label or star rating. When it is true, the other
     * layout binds both. Only the larger variant binds a media view.
     */
    public static MaxNativeAdView createNativeAdView(Activity activity, boolean smallLayout, String key) {
        if (smallLayout) {
            MaxNativeAdViewBinder binder;

            if (!RemoteConfig.getInstance().getBoolean(key + "_bottom_new")) {
                binder = new MaxNativeAdViewBinder.Builder(R.layout.native_ads_medium_bottom_applovin_new)
                        .setTitleTextViewId(R.id.native_ad_title)
                        .setBodyTextViewId(R.id.native_ad_body)
                        .setIconImageViewId(R.id.native_ad_icon)
                        .setOptionsContentViewGroupId(R.id.ad_choices_container)
                        .setCallToActionButtonId(R.id.native_ad_call_to_action)
                        .build();
            } else {
                binder = new MaxNativeAdViewBinder.Builder(R.layout.native_ads_medium_bottom_applovin)
                        .setTitleTextViewId(R.id.native_ad_title)
                        .setBodyTextViewId(R.id.native_ad_body)
                        .setAdvertiserTextViewId(R.id.native_ad_sponsored_label)
                        .setIconImageViewId(R.id.native_ad_icon)
                        .setStarRatingContentViewGroupId(R.id.star_rating_view)
                        .setOptionsContentViewGroupId(R.id.ad_choices_container)
                        .setCallToActionButtonId(R.id.native_ad_call_to_action)
                        .build();
            }

            return new MaxNativeAdView(binder, activity);

        } else {
            MaxNativeAdViewBinder binder;

            if (!RemoteConfig.getInstance().getBoolean(key + "_bottom_new")) {
                binder = new MaxNativeAdViewBinder.Builder(R.layout.native_ads_larger_bottom_applovin_new)
                        .setTitleTextViewId(R.id.native_ad_title)
                        .setBodyTextViewId(R.id.native_ad_body)
                        .setIconImageViewId(R.id.native_ad_icon)
                        .setMediaContentViewGroupId(R.id.native_ad_media)
                        .setOptionsContentViewGroupId(R.id.ad_choices_container)
                        .setCallToActionButtonId(R.id.native_ad_call_to_action)
                        .build();
            } else {
                binder = new MaxNativeAdViewBinder.Builder(R.layout.native_ads_larger_bottom_applovin)
                        .setTitleTextViewId(R.id.native_ad_title)
                        .setBodyTextViewId(R.id.native_ad_body)
                        .setAdvertiserTextViewId(R.id.native_ad_sponsored_label)
                        .setIconImageViewId(R.id.native_ad_icon)
                        .setStarRatingContentViewGroupId(R.id.star_rating_view)
                        .setMediaContentViewGroupId(R.id.native_ad_media)
                        .setOptionsContentViewGroupId(R.id.ad_choices_container)
                        .setCallToActionButtonId(R.id.native_ad_call_to_action)
                        .build();
            }

            return new MaxNativeAdView(binder, activity);
        }
    }

    /**
     * The last argument reaches loadNative as isTopNative.
     */
    public void initAndLoadNative(Activity activity, String screenName,
                                  final RelativeLayout container, final View placeholder,
                                  final int marginDp, final ClickAdsListener listener,
                                  final boolean isTopNative) {

        // The init callback captures all arguments and passes them unchanged to loadNative once
        // the SDK is ready.
        if (AppLovinSdk.getInstance(activity).isInitialized()) {
            loadNative(activity, screenName, container, placeholder, marginDp, listener, isTopNative);
        } else {
            Log.e("sam.park", "AppLovinSdkInitializationConfiguration");

            AppLovinSdkInitializationConfiguration config = AppLovinSdkInitializationConfiguration
                    .builder(RemoteConfig.getInstance().getString("applovin_sdk_key"), activity)
                    .setMediationProvider("max")
                    .build();

            AppLovinSdk.getInstance(activity).initialize(config,
                    new AppLovinSdk.SdkInitializationListener() {
                        @Override
                        public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                            loadNative(activity, screenName, container, placeholder, marginDp, listener, isTopNative);
                        }
                    });
        }
    }

    public void initAndLoadReward(Activity activity) {
        // Same init-then-load pattern as interstitials and banners.
        if (AppLovinSdk.getInstance(activity).isInitialized()) {
            loadReward(activity);
        } else {
            Log.e("sam.park", "AppLovinSdkInitializationConfiguration");

            AppLovinSdkInitializationConfiguration config = AppLovinSdkInitializationConfiguration
                    .builder(RemoteConfig.getInstance().getString("applovin_sdk_key"), activity)
                    .setMediationProvider("max")
                    .build();

            AppLovinSdk.getInstance(activity).initialize(config, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                    loadReward(activity);
                }
            });
        }

    }

    public void loadReward(Activity activity) {
        // A rewarded ad is requested only while rewardAd is null. Once it is set, later calls do
        // nothing, and a null activity also skips the load.
        if (rewardAd == null && activity != null) {

            Log.e("sam.park", "applovin reward load ads");
            rewardAd = MaxRewardedAd.getInstance(RemoteConfig.getInstance().getString("applovin_reward_ads"), activity);
            // The listener gets this manager and the activity; revenue goes to
            // AppLovinRevenueTracker with code 1.
            rewardAd.setListener(new AppLovinRewardListener(this, activity));
            rewardAd.setRevenueListener(new AppLovinRevenueTracker(activity, 1));
            rewardAd.loadAd();
        }
    }
}
