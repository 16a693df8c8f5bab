/*
 * Sets up the bottom banner slot once per AdManager when the layout first settles. The first
 * callback claims manager.isBannerPending and inflates a banner placeholder into the container.
 * One path is taken when AppLovin is enabled, AppLovin banners are switched on, or the AdMob
 * session is disabled: the placeholder gets the fixed banner height and DelayedNativeAdTask 23 is
 * posted. Otherwise the placeholder gets the anchored adaptive AdMob height and BannerLoader runs
 * after 100 ms to request the AdMob banner.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.ads.control.activity.BaseAdsActivity;
import com.elrotor.resolve.photo.ai.R;
import com.google.android.gms.ads.AdSize;

import app.ads2.NativeAdHelper;
import config.RemoteConfig;
import app.di.AppPrefs;
import app.tasks.DelayedNativeAdTask;

public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AdManager manager;
    public final Activity activity;
    public final RelativeLayout container;
    public final String adKey;
    public final boolean adaptiveSize;

    public BannerLayoutListener(final AdManager manager, final Activity activity, final RelativeLayout container, final String adKey, final boolean adaptiveSize) {
        this.manager = manager;
        this.activity = activity;
        this.container = container;
        this.adKey = adKey;
        this.adaptiveSize = adaptiveSize;
    }

    @Override
    public final void onGlobalLayout() {
        // The flag is set before any work and is not cleared in this class, so later layout passes
        // do nothing; a null container still uses it up.
        if (!this.manager.isBannerPending) {
            this.manager.isBannerPending = true;
            final Activity activity = this.activity;
            final View bannerContent = activity.getLayoutInflater().inflate(R.layout.ads_item_admob_banner, null);
            final RelativeLayout adContainer = this.container;
            if (adContainer != null) {
                adContainer.removeAllViews();
                ((BaseAdsActivity) activity).rlt_native = adContainer;
                if (RemoteConfig.getInstance().getBoolean("applovin_enable") || AppPrefs.getBoolean("admob_disable_session") || RemoteConfig.getInstance().getBoolean("applovin_enable_banner")) {
                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int height = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
                    params.height = height;
                    bannerContent.setLayoutParams(params);
                    bannerContent.requestLayout();
                    adContainer.addView(bannerContent, params);
                    adContainer.requestLayout();
                    final Handler handler = new Handler();
                    handler.postDelayed(new DelayedNativeAdTask(23, activity, adContainer), 10);
                } else {
                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    final Display display = activity.getWindowManager().getDefaultDisplay();
                    final DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);
                    final float density = outMetrics.density;
                    // Width in dp, truncated: 1080 px at density 2.75 gives 392 dp. The SDK turns
                    // that into an adaptive height in dp, which is converted back to px for the
                    // placeholder.
                    final float adWidth = outMetrics.widthPixels / density;
                    final AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) adWidth);
                    params.height = NativeAdHelper.dpToPx(activity, adSize.getHeight());

                    bannerContent.setLayoutParams(params);
                    bannerContent.requestLayout();
                    adContainer.addView(bannerContent, params);
                    adContainer.requestLayout();
                    final Handler handler = new Handler();
                    // BannerLoader requests this same adaptive size only when adaptiveSize is
                    // true; otherwise it requests the standard BANNER inside this slot.
                    handler.postDelayed(new BannerLoader(manager, activity, adKey, adaptiveSize, adContainer, bannerContent), 100);
                }
            }
        }
    }
}
