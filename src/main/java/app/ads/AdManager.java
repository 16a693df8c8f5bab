/*
 * Coordinates interstitial, rewarded, banner and native ads for the app's screens from one shared
 * instance, using AdMob by default and AppLovin MAX when remote flags or the session flag
 * admob_disable_session ask for it. Most behaviour is keyed per screen: the simple class name of
 * the screen (for example "MainActivity") is prefixed to remote config keys such as
 * "_disable_inter" or "_enable_banner". Interstitials pass a screen counter and a time gap
 * measured from loadTime, then are shown through AdApperActivity, with the caller's listener kept
 * in closeListener. Native ads go into the screen's rlt_native slot and reuse the ad held in
 * nativePreload when one is ready; reusing it starts the next preload. Fields are public and are
 * read or written by the listener and task classes that receive this instance.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.ads2.NativeAdHelper;
import app.callbacks.RewardCallbackWrapper;
import config.RemoteConfig;
import app.drawable.DrawableBuilder;
import android.view.View.OnClickListener;
import app.di.AppPrefs;
import app.auth.SettingsLoader;

import com.ads.control.activity.AdApperActivity;
import com.ads.control.activity.BaseAdsActivity;
import com.ads.control.admob.AdsOpenManager;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.base.BaseActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.SecureRandom;

public final class AdManager {
    public static AdManager instance = null;
    /**
     * The AdMob interstitial currently held; loadInterstitial requests a new one only while this
     * is null, and tryShowInterstitial falls back to MAX when it is null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Minimum gap in ms after loadTime before an interstitial may show; tryShowInterstitial
     * compares it against the current time.
     */
    public long interDistance;
    /**
     * Epoch time in ms set by setLoadTime; it starts at 0, so until it is set the time gate is
     * already passed for any realistic interDistance.
     */
    public long loadTime;
    /**
     * Incremented once by every path through showInterstitial and by each tryShowInterstitial
     * call, whether or not an ad is shown.
     */
    public int screenCount;
    /**
     * Value screenCount must reach before an interstitial may show; at its default of 0 the count
     * never blocks, since the counter is at least 1 after the increment.
     */
    public int screenCountThreshold;
    public long lastAdTime;
    public boolean isBannerPending;
    public boolean isNativeLoading;
    /**
     * Holder filled in the background by preloadNative; showNativeControl uses its nativeAd when
     * present, then sets this to null and starts a fresh preload.
     */
    public NativePreloadHolder nativePreload;
    /**
     * Listener of the latest interstitial attempt, stored by tryShowInterstitial before its gates;
     * every path that shows no ad calls it with false.
     */
    public AdClosedListener closeListener;
    /**
     * Loaded AdMob rewarded ad; loadRewarded requests one only while this is null, and a non-null
     * value makes showRewarded use AdMob unless AdMob is off for the session.
     */
    public RewardedAd rewardedAd;
    /**
     * True only when the current showNativeControl call drew the medium top layout; reset at the
     * start of each call and copied to the activity's isTop.
     */
    public boolean isTopNative;
    /** Interval state the solve screens reset after a counted use. */
    public long currentInterval;
    public long baseInterval;

    /**
     * Static and given the instance explicitly; it does nothing while an interstitial is already
     * held.
     */
    public static void loadInterstitial(AdManager adManager, Activity activity) {
        if (adManager.interstitialAd == null) {
            // Any of these three flags routes the load to MAX instead of AdMob.
            if (RemoteConfig.getInstance().getBoolean("applovin_enable") || RemoteConfig.getInstance().getBoolean("applovin_enable_inter") || AppPrefs.getSessionBoolean("admob_disable_session")) {
                MaxAdsManager.getInstance().initAndLoadInterstitial(activity);
                return;
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e("sam.rivers", "Admob InterstitialAd load ads");
            // The ad unit id comes from the remote key admob_inter, and the result is handed to
            // InterstitialAdLoadListener together with this instance.
            InterstitialAd.load(activity, RemoteConfig.getInstance().getString("admob_inter"), adRequest, new InterstitialAdLoadListener(adManager, activity));
        }
    }

    /**
     * Colours the done icon with the stored hex colour when one is set, otherwise with the theme's
     * selected control colour; the stored value must be a string Color.parseColor accepts, such as
     * "#FF3366", or that call throws IllegalArgumentException.
     */
    public static void tintDoneIcon(Activity activity) {
        ImageView imageView = activity.findViewById(R.id.ln_right_control).findViewById(R.id.ic_done_native_ads);
        if (imageView != null) {
            AppPrefs.getString("color_ic_done");
            if (!AppPrefs.getString("color_ic_done").isEmpty()) {
                imageView.setColorFilter(Color.parseColor(AppPrefs.getString("color_ic_done")), PorterDuff.Mode.SRC_IN);
            } else {
                imageView.setColorFilter(NativeAdHelper.resolveThemeAttribute(activity, R.attr.color_control_selected));
            }
        }
    }

    /**
     * Created lazily on first use; counters, thresholds and intervals start at their Java defaults
     * of 0.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            AdManager adManager = new AdManager();
            adManager.loadTime = 0L;
            adManager.isBannerPending = false;
            adManager.isNativeLoading = false;
            adManager.isTopNative = false;
            adManager.nativePreload = null;
            instance = adManager;
        }
        return instance;
    }

    /**
     * The Firebase instance is obtained from the activity held by AdsOpenManager; any exception,
     * including one from a null manager or activity, is swallowed so logging cannot break the
     * caller.
     */
    public static void logFirebaseEvent(String eventName) {
        try {
            AdsOpenManager adsOpenManager = AdsOpenManager.instance;
            FirebaseAnalytics.getInstance(adsOpenManager.currentActivity).logEvent(eventName, null);
        } catch (Exception unused) {
        }
    }

    public static void logSplashEvent(String eventName) {
        try {
            // A true log_event_splash flag turns splash logging off, so nothing is sent.
            if (RemoteConfig.getInstance().getBoolean("log_event_splash")) {
                return;
            }
            AdsOpenManager adsOpenManager = AdsOpenManager.instance;
            FirebaseAnalytics.getInstance(adsOpenManager.currentActivity).logEvent(eventName, null);
        } catch (Exception unused) {
        }
    }

    /**
     * className may be a class string such as "class com.x.MainActivity". The text after the last dot
     * ("MainActivity") becomes the key prefix. With no dot, or only a leading one, the whole
     * string is used.
     */
    public final void loadBanner(Activity activity, String className, RelativeLayout relativeLayout, boolean adaptiveSize) {
        String screenName;
        // Cleared on every call, including the early return for a null activity.
        this.isBannerPending = false;
        if (activity == null) {
            return;
        }
        int lastIndexOf = className.lastIndexOf(".");
        if (lastIndexOf > 0) {
            screenName = className.substring(lastIndexOf + 1, className.length());
        } else {
            screenName = className;
        }
        // Premium users, ads turned off globally, or a per screen banner switch all hide and empty
        // the slot instead of loading.
        if (AppPrefs.isPremium() || !RemoteConfig.getInstance().getBoolean("enable_ads") || RemoteConfig.getInstance().getBoolean(screenName + "_disable_banner")) {
            if (relativeLayout != null) {
                relativeLayout.removeAllViews();
                relativeLayout.requestLayout();
                relativeLayout.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (relativeLayout != null) {
            // The load itself happens in BannerLayoutListener, registered on the container's
            // global layout pass; with a null container nothing is loaded.
            relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(this, activity, relativeLayout, screenName, adaptiveSize));
        }
    }

    public final void showBanner(BaseActivity baseActivity) {
        RelativeLayout relativeLayout = baseActivity.findViewById(R.id.rlt_native);
        // getClass().toString() yields "class package.Name", which loadBanner cuts down to the
        // simple name; adaptive sizing is always requested here.
        loadBanner(baseActivity, baseActivity.getClass().toString(), relativeLayout, true);
    }

    /**
     * Sets up the done control and the native ad slot for one screen. A null doneText skips the
     * done control entirely, leaving both done views null for the branches below. marginDp is a dp
     * margin applied to all four sides of the loading view.
     */
    public final void showNativeControl(Activity activity, String className, String doneText, OnClickListener doneListener, View view, int marginDp, ClickAdsListener adEventClickListener) {
        if (activity.isDestroyed()) {
            return;
        }
        // Reset first so that only a top draw in this call can set it.
        this.isTopNative = false;
        int lastIndexOf = className.lastIndexOf(".");
        // Same name rule as loadBanner: the text after the last dot, or the whole string when
        // there is none past index 0.
        String screenName = lastIndexOf > 0 ? className.substring(lastIndexOf + 1, className.length()) : className;
        LinearLayout rightControl = activity.findViewById(R.id.ln_right_control);
        TextView doneTextView;
        ImageView doneIcon;
        // The done control is built only when the screen has the right control container and a
        // done text was given.
        if (rightControl != null && doneText != null) {
            // The animation is posted 200 ms later, a pulse when the icon style is on and a bounce
            // otherwise.
            if (RemoteConfig.getInstance().getBoolean(screenName + "_enable_anim")) {
                if (RemoteConfig.getInstance().getBoolean(screenName + "_show_ic")) {
                    new Handler().postDelayed(new PulseAnimationTask(rightControl), 200L);
                } else {
                    new Handler().postDelayed(new BounceAnimationTask(rightControl), 200L);
                }
            }
            // The inflated control replaces whatever the container held before.
            View controlView = activity.getLayoutInflater().inflate(R.layout.native_right_control, null);
            rightControl.removeAllViews();
            rightControl.addView(controlView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rightControl.requestLayout();
            doneTextView = rightControl.findViewById(R.id.txt_done_native_ads);
            doneIcon = rightControl.findViewById(R.id.ic_done_native_ads);
            TypedValue typedValue = new TypedValue();
            // The background is set only when the theme defines actionBarSize; for example, 112 px
            // gives a corner radius of 56 px.
            if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                int actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, activity.getResources().getDisplayMetrics());
                // Round ripple background sized to half the action bar height
                DrawableBuilder drawableBuilder = new DrawableBuilder();
                drawableBuilder.setCornerRadius(actionBarSize / 2);
                drawableBuilder.enableRipple();
                drawableBuilder.setRippleColor(NativeAdHelper.resolveThemeAttribute(activity, R.attr.rd_rippleColor));
                drawableBuilder.setBackgroundColor(NativeAdHelper.resolveThemeAttribute(activity, R.attr.rd_backgroundColor));
                doneIcon.setBackground(drawableBuilder.build());
            }
            doneTextView.setText(doneText);
            // Text only style drops the button background and colours the text like a selected
            // control.
            if (RemoteConfig.getInstance().getBoolean(screenName + "_show_button_only_text")) {
                doneTextView.setBackgroundResource(0);
                doneTextView.setTextColor(NativeAdHelper.resolveThemeAttribute(activity, R.attr.color_control_selected));
            }
            doneTextView.setOnClickListener(doneListener);
            doneIcon.setOnClickListener(doneListener);
            // Exactly one of icon or text is made visible; the banner and no ad branches below may
            // override this and show the text.
            if (RemoteConfig.getInstance().getBoolean(screenName + "_show_ic")) {
                doneIcon.setVisibility(View.VISIBLE);
                doneTextView.setVisibility(View.GONE);
            } else {
                doneIcon.setVisibility(View.GONE);
                doneTextView.setVisibility(View.VISIBLE);
            }
            AppPrefs.getString("color_ic_done");
            if (!AppPrefs.getString("color_ic_done").isEmpty()) {
                // When this flag is true the half opacity variant is used: "#FF3366" becomes
                // 0x7FFF3366, with alpha 127 of 255.
                if (!AppPrefs.getBoolean(screenName + "_color_ic_done_alpha_disable")) {
                    // setColorFilter(int) uses the default SRC_ATOP mode, unlike the SRC_IN used
                    // elsewhere.
                    doneIcon.setColorFilter(Color.parseColor(AppPrefs.getString("color_ic_done")));
                } else {
                    // Same color at half opacity
                    doneIcon.setColorFilter(Color.parseColor(AppPrefs.getString("color_ic_done")) & 0xffffff | 0x7f000000, PorterDuff.Mode.SRC_IN);
                }
            } else {
                doneIcon.setColorFilter(NativeAdHelper.resolveThemeAttribute(activity, R.attr.color_control_selected));
            }
        } else {
            // Null views make the later visibility steps skip the done control.
            doneIcon = null;
            doneTextView = null;
        }
        // A given view (for example a fragment's) is searched first, otherwise the activity.
        RelativeLayout rltNative = (RelativeLayout) (view != null ? view.findViewById(R.id.rlt_native) : activity.findViewById(R.id.rlt_native));
        // Premium, ads off globally, or native ads disabled all lead to the last branch, which
        // empties the slot and shows the text button.
        if (!AppPrefs.isPremium() && RemoteConfig.getInstance().getBoolean("enable_ads") && !RemoteConfig.getInstance().getBoolean("disable_ads_native")) {
            // A per screen banner replaces the native ad: the text button is shown, the icon
            // hidden.
            if (RemoteConfig.getInstance().getBoolean(screenName + "_enable_banner")) {
                if (doneIcon != null) {
                    doneIcon.setVisibility(View.GONE);
                }
                if (doneTextView != null) {
                    doneTextView.setVisibility(View.VISIBLE);
                }
                // screenName has no dot here, so loadBanner uses it unchanged as the key prefix.
                loadBanner(activity, screenName, rltNative, true);
            } else if (!RemoteConfig.getInstance().getBoolean(screenName + "_disable_native")) {
                View adView;
                View loadingView;
                // Medium layouts are the default; _enable_native_larger switches to the larger
                // ones, which never sit on top.
                if (!RemoteConfig.getInstance().getBoolean(screenName + "_enable_native_larger")) {
                    // A remote percentage decides how often the medium ad is placed on top
                    int percentMediumTop = (int) RemoteConfig.getInstance().getLong(screenName + "_percent_native_medium_top");
                    // nextInt(100) + 1 draws 1 to 100, and the draw must be at most the
                    // percentage. A value of 30 gives the top layout on 30 draws in 100; 0
                    // never gives it, and 100 or more always does.
                    if (new SecureRandom().nextInt(100) + 1 <= percentMediumTop) {
                        loadingView = activity.getLayoutInflater().inflate(R.layout.native_ads_medium_top_loading_new, null);
                        adView = activity.getLayoutInflater().inflate(R.layout.native_ads_medium_top_new, null);
                        this.isTopNative = true;
                    } else if (!RemoteConfig.getInstance().getBoolean(screenName + "_bottom_new")) {
                        loadingView = activity.getLayoutInflater().inflate(R.layout.native_ads_medium_bottom_loading_new, null);
                        adView = activity.getLayoutInflater().inflate(R.layout.native_ads_medium_bottom_new, null);
                    } else {
                        loadingView = activity.getLayoutInflater().inflate(R.layout.native_ads_medium_bottom_loading, null);
                        adView = activity.getLayoutInflater().inflate(R.layout.native_ads_medium_bottom, null);
                    }
                } else if (!RemoteConfig.getInstance().getBoolean(screenName + "_bottom_new")) {
                    loadingView = activity.getLayoutInflater().inflate(R.layout.native_ads_larger_bottom_loading, null);
                    adView = activity.getLayoutInflater().inflate(R.layout.native_ads_larger_bottom_new, null);
                } else {
                    loadingView = activity.getLayoutInflater().inflate(R.layout.native_ads_larger_bottom_loading, null);
                    adView = activity.getLayoutInflater().inflate(R.layout.native_ads_larger_bottom, null);
                }
                // With no slot on the screen, nothing is shown or loaded.
                if (rltNative != null) {
                    // Activities that are not BaseAdsActivity throw ClassCastException here, which
                    // is caught, so they only skip the hand-off of slot, margin, listener and
                    // layout choice.
                    try {
                        ((BaseAdsActivity) activity).finalNameActivity = screenName;
                        ((BaseAdsActivity) activity).rlt_native = rltNative;
                        ((BaseAdsActivity) activity).rlt_native = rltNative;
                        ((BaseAdsActivity) activity).marginDp = marginDp;
                        ((BaseAdsActivity) activity).adEventClickListener = adEventClickListener;
                        ((BaseAdsActivity) activity).isTop = this.isTopNative;
                    } catch (Exception unused) {
                    }
                    rltNative.removeAllViews();
                    // The margin is converted from dp for each of the four sides; showNativeAd
                    // passes 8.
                    ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    float margin = marginDp;
                    layoutParams.setMargins(NativeAdHelper.dpToPx(activity, margin), NativeAdHelper.dpToPx(activity, margin), NativeAdHelper.dpToPx(activity, margin), NativeAdHelper.dpToPx(activity, margin));
                    rltNative.addView(loadingView, layoutParams);
                    rltNative.requestLayout();
                    // The container is found the same way as the slot, and its shimmer runs until
                    // an ad replaces the loading view.
                    RelativeLayout container = (RelativeLayout) (view != null ? view.findViewById(R.id.container_ads_native) : activity.findViewById(R.id.container_ads_native));
                    ShimmerFrameLayout shimmer = container.findViewById(R.id.shimmerLayout);
                    if (shimmer != null) {
                        shimmer.startShimmer();
                    }
                    // Any of these four flags hands native loading to MAX; applovin_native_disable
                    // then empties the slot instead.
                    if (RemoteConfig.getInstance().getBoolean("applovin_enable") || AppPrefs.getSessionBoolean("admob_disable_session")
                            || RemoteConfig.getInstance().getBoolean("applovin_enable_native") || RemoteConfig.getInstance().getBoolean(screenName + "_applovin_enable_native")) {
                        if (RemoteConfig.getInstance().getBoolean("applovin_native_disable")) {
                            rltNative.removeAllViews();
                            rltNative.requestLayout();
                            return;
                        }
                        // The MAX load runs in NativeAdLoadTask, posted 10 ms later on this
                        // thread's looper.
                        new Handler().postDelayed(new NativeAdLoadTask(this, activity, screenName, rltNative, loadingView, marginDp, adEventClickListener), 10L);
                        return;
                    }
                    NativeAdView nativeAdView = adView.findViewById(R.id.nativeAdView);
                    RemoteConfig remoteConfig;
                    String idKey;
                    // A non-empty per screen native id wins; otherwise the shared admob_native id
                    // is used.
                    if (RemoteConfig.getInstance().getString(screenName + "_native_id").isEmpty()) {
                        remoteConfig = RemoteConfig.getInstance();
                        idKey = "admob_native";
                    } else {
                        remoteConfig = RemoteConfig.getInstance();
                        idKey = screenName + "_native_id";
                    }
                    String adUnitId = remoteConfig.getString(idKey);
                    // Writes 0 with the key "<adUnitId>_click" before the ad is shown.
                    AppPrefs.putInt(0, adUnitId.concat("_click"));
                    NativePreloadHolder preload = this.nativePreload;
                    // The preloaded ad is reused only when the holder is filled and preload reuse
                    // has not been turned off remotely.
                    if (preload != null && preload.nativeAd != null && !RemoteConfig.getInstance().getBoolean("disable_preload_native")) {
                        // The holder's callback is given the ad unit, slot, activity and click
                        // listener before the ad is placed.
                        this.nativePreload.callback = new SettingsLoader(this, adUnitId, rltNative, activity, adEventClickListener);
                        if (shimmer != null) {
                            shimmer.stopShimmer();
                        }
                        BaseAdsActivity baseAdsActivity = activity instanceof BaseAdsActivity ? (BaseAdsActivity) activity : null;
                        NativeAd nativeAd = this.nativePreload.nativeAd;
                        if (baseAdsActivity != null) baseAdsActivity.nativeAd = nativeAd;
                        if (nativeAdView != null && nativeAd != null) {
                            NativeAdHelper.populateNativeAdView(nativeAd, nativeAdView);
                        }
                        // The populated ad view replaces the loading content in the container.
                        container.removeAllViews();
                        container.addView(nativeAdView);
                        // The holder is released before a new preload so the next screen gets a
                        // fresh ad rather than this one.
                        this.nativePreload = null;
                        preloadNative(activity);
                        if (baseAdsActivity != null) baseAdsActivity.isLoadNative = true;
                    } else {
                        // Without a ready preload, NativeAdRequestTask makes a fresh request 10 ms
                        // later and handles the shimmer, container and fallbacks.
                        new Handler().postDelayed(new NativeAdRequestTask(this, activity, adUnitId, shimmer, container, nativeAdView, screenName, rltNative, loadingView, marginDp, adEventClickListener), 10L);
                    }
                }
            } else {
                if (rltNative != null) {
                    rltNative.removeAllViews();
                    rltNative.requestLayout();
                }
                if (doneIcon != null) {
                    doneIcon.setVisibility(View.GONE);
                }
                if (doneTextView != null) {
                    doneTextView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (rltNative != null) {
                rltNative.removeAllViews();
                rltNative.requestLayout();
            }
            if (doneIcon != null) {
                doneIcon.setVisibility(View.GONE);
            }
            if (doneTextView != null) {
                doneTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void showNativeAd(FragmentActivity fragmentActivity, String className, View view) {
        // Native slot only: no done control, an 8 dp margin and no click listener.
        showNativeControl(fragmentActivity, className, null, null, view, 8, null);
    }

    /**
     * The empty holder replaces the old one before the session check, so with AdMob off for the
     * session the holder stays empty and is never reused.
     */
    public final void preloadNative(Activity activity) {
        NativePreloadHolder nativePreloadHolder = new NativePreloadHolder();
        nativePreloadHolder.nativeAd = null;
        this.nativePreload = nativePreloadHolder;
        if (AppPrefs.getSessionBoolean("admob_disable_session")) {
            return;
        }
        String adUnitId = RemoteConfig.getInstance().getString("admob_native");
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
        // PreloadNativeListener fills the holder when an ad arrives; PreloadAdListener receives
        // load events for the same holder.
        builder.forNativeAd(new PreloadNativeListener(nativePreloadHolder, activity));
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        // Video starts muted, media is landscape and the AdChoices icon sits at the top right.
        NativeAdOptions.Builder mediaAspectRatio = new NativeAdOptions.Builder().setVideoOptions(videoOptions).setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE);
        mediaAspectRatio.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT);
        builder.withNativeAdOptions(mediaAspectRatio.build());
        builder.withAdListener(new PreloadAdListener(nativePreloadHolder)).build().loadAd(new AdRequest.Builder().build());
        Log.e("sam.rivers", "Admob NativePreLoad Loading");
    }

    public final void loadRewarded(Activity activity) {
        // Does nothing while a rewarded ad is already held.
        if (this.rewardedAd != null) {
            return;
        }
        // Either flag routes the rewarded load to MAX.
        if (RemoteConfig.getInstance().getBoolean("applovin_enable") || RemoteConfig.getInstance().getBoolean("applovin_enable_reward")) {
            MaxAdsManager.getInstance().initAndLoadReward(activity);
            return;
        }
        Log.e("sam.rivers", "Admob RewardAds load ads");
        // The ad unit id comes from admob_reward, and the result goes to RewardedAdLoadListener
        // together with this instance.
        RewardedAd.load(activity, RemoteConfig.getInstance().getString("admob_reward"), new AdRequest.Builder().build(), new RewardedAdLoadListener(this, activity));
    }

    /**
     * time is an epoch time in ms, and the log shows whole seconds since it. For example, 4500 ms ago
     * logs 4.
     */
    public final void setLoadTime(long time) {
        this.loadTime = time;
        Log.e("sam.rivers", "Time Load: " + ((System.currentTimeMillis() - time) / 1000));
    }

    public final void showInterstitial(AdClosedListener adClosedListener) {
        String screenName;
        AdsOpenManager adsOpenManager = AdsOpenManager.instance;
        // Only BaseAdsActivity screens can get an interstitial; any other screen counts the call
        // and reports false.
        if (adsOpenManager != null && adsOpenManager.currentActivity != null && adsOpenManager.currentActivity instanceof BaseAdsActivity) {
            String className = adsOpenManager.currentActivity.getClass().toString();
            int lastIndexOf = className.lastIndexOf(".");
            if (lastIndexOf > 0) {
                screenName = className.substring(lastIndexOf + 1, className.length());
            } else {
                screenName = className;
            }
            // A per screen disable still counts the screen, so later screens reach the threshold
            // as if an ad had been offered.
            if (RemoteConfig.getInstance().getBoolean(screenName + "_disable_inter")) {
                this.screenCount++;
                adClosedListener.onAdClosed(false);
                return;
            }
            // tryShowInterstitial does its own increment, so this path counts once.
            tryShowInterstitial(adClosedListener, true);
            return;
        }
        this.screenCount++;
        adClosedListener.onAdClosed(false);
    }

    /**
     * With allowShow false no ad is shown, but the screen is still counted. An ad needs the counter, after
     * this call's increment, to reach screenCountThreshold, and more than interDistance ms to have
     * passed since loadTime. For example, threshold 3 and interDistance 30000 allow ads from the
     * third call onward, and only after 30 s.
     */
    public final void tryShowInterstitial(AdClosedListener adClosedListener, boolean allowShow) {
        this.screenCount++;
        Log.e("sam.rivers", "Count Screen :" + this.screenCount + ", Time Load: " + ((System.currentTimeMillis() - this.loadTime) / 1000));
        AdsOpenManager adsOpenManager = AdsOpenManager.instance;
        if (adsOpenManager.currentActivity == null || !(adsOpenManager.currentActivity instanceof BaseAdsActivity)) {
            adClosedListener.onAdClosed(false);
            return;
        }
        // Stored before the gates so every later outcome reports through the same listener.
        this.closeListener = adClosedListener;
        if (!AppPrefs.isPremium() && RemoteConfig.getInstance().getBoolean("enable_ads")) {
            boolean noAdMobAd = false;
            // The time gate uses >=, so at exactly interDistance ms after loadTime it is still too
            // early; any failing gate reports false.
            if (this.screenCount < this.screenCountThreshold || this.loadTime + this.interDistance >= System.currentTimeMillis() || !allowShow) {
                AdClosedListener listener = this.closeListener;
                if (listener != null) {
                    listener.onAdClosed(false);
                    return;
                }
                return;
            }
            Activity activity = adsOpenManager.currentActivity;
            if (this.interstitialAd == null || activity == null) {
                noAdMobAd = true;
            }
            // Without a usable AdMob ad, or with AdMob off this session, fall back to AppLovin
            if (noAdMobAd || AppPrefs.getSessionBoolean("admob_disable_session")) {
                // The MAX ad is used only when it is ready and AppLovin is not off for the
                // session; otherwise the listener gets false.
                if (MaxAdsManager.getInstance().isInterstitialReady(adsOpenManager.currentActivity) && !AppPrefs.getSessionBoolean("applovin_disable_session")) {
                    Intent intent = new Intent(adsOpenManager.currentActivity, AdApperActivity.class);
                    intent.putExtra("type", "inter");
                    ((BaseAdsActivity) (adsOpenManager.currentActivity)).startActivity(intent);
                    return;
                }
                AdClosedListener listener = this.closeListener;
                if (listener != null) {
                    listener.onAdClosed(false);
                    return;
                }
                return;
            }
            // The AdMob path opens the same AdApperActivity with the same "inter" extra as the MAX
            // path.
            Intent intent = new Intent(adsOpenManager.currentActivity, AdApperActivity.class);
            intent.putExtra("type", "inter");
            ((BaseAdsActivity) (adsOpenManager.currentActivity)).startActivity(intent);
            return;
        }
        // Reached for premium users or when ads are off globally.
        AdClosedListener listener = this.closeListener;
        if (listener != null) {
            listener.onAdClosed(false);
        }
    }

    public final void showRewarded(Activity activity, AdClosedListener adClosedListener) {
        // A held AdMob ad is used unless AdMob is off for the session, in which case MAX is tried
        // and the AdMob ad stays held.
        if (this.rewardedAd != null) {
            if (AppPrefs.getSessionBoolean("admob_disable_session")) {
                MaxAdsManager maxAdsManager = MaxAdsManager.getInstance();
                maxAdsManager.closeCallback = adClosedListener;
                MaxRewardedAd maxRewardedAd = maxAdsManager.rewardAd;
                if (maxRewardedAd != null && maxRewardedAd.isReady()) {
                    maxAdsManager.rewardAd.showAd(activity);
                    return;
                } else {
                    Toast.makeText(activity, "The rewarded ad wasn't ready yet.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The closing listener is wrapped in a RewardCallbackWrapper for the AdMob show call.
            this.rewardedAd.show(activity, new RewardCallbackWrapper(adClosedListener, 14));
            return;
        }
        // Without an AdMob ad, MAX is tried; the listener is stored there even when only the not
        // ready toast is shown.
        MaxAdsManager maxAdsManager = MaxAdsManager.getInstance();
        maxAdsManager.closeCallback = adClosedListener;
        MaxRewardedAd maxRewardedAd = maxAdsManager.rewardAd;
        if (maxRewardedAd != null && maxRewardedAd.isReady()) {
            maxAdsManager.rewardAd.showAd(activity);
        } else {
            Toast.makeText(activity, "The rewarded ad wasn't ready yet.", Toast.LENGTH_SHORT).show();
        }
    }

    /** The splash's name for logSplashEvent, called on the instance. */
    public final void logEvent(String eventName) {
        logSplashEvent(eventName);
    }

    /** The result screen's name for showNativeControl. */
    public final void showScreenAd(Activity activity, String className, String doneText, OnClickListener doneListener, View view, int marginDp, ClickAdsListener adEventClickListener) {
        showNativeControl(activity, className, doneText, doneListener, view, marginDp, adEventClickListener);
    }
}
