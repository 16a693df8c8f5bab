/*
 * Builds and starts one AdMob banner request for a slot that BannerLayoutListener prepared. It
 * picks the ad unit from remote config, resets that unit's click counter and sizes the view. It
 * adds collapsible extras when configured, then attaches a BannerAdListener that holds this loader
 * and loads the ad. The listener needs the loader's activity, container, placeholder and manager.
 * The view is not added to the container here; BannerAdListener does that once the ad has loaded.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.ads.control.activity.BaseAdsActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.UUID;

import config.RemoteConfig;
import app.di.AppPrefs;

public final class BannerLoader implements Runnable {
    public final Activity activity;
    public final RelativeLayout container;
    public final View placeholder;
    public final AdManager manager;
    public final String adKey;
    public final boolean adaptiveSize;

    public BannerLoader(final AdManager manager, final Activity activity, final String adKey, final boolean adaptiveSize, final RelativeLayout container, final View placeholder) {
        this.manager = manager;
        this.activity = activity;
        this.adKey = adKey;
        this.adaptiveSize = adaptiveSize;
        this.container = container;
        this.placeholder = placeholder;
    }

    @Override
    public final void run() {
        final Activity activity = this.activity;
        final AdView adView = new AdView(activity);
        final String adUnitId;
        // A screen-specific <adKey>_banner_id wins; an empty value falls back to the shared
        // admob_banner unit.
        if (RemoteConfig.getInstance().getString(adKey + "_banner_id").isEmpty()) {
            adUnitId = RemoteConfig.getInstance().getString("admob_banner");
        } else {
            adUnitId = RemoteConfig.getInstance().getString(adKey + "_banner_id");
        }
        adView.setAdUnitId(adUnitId);
        // Resetting the per-unit click counter gives BannerAdListener a fresh count against the
        // invalid-click limit for this load.
        AppPrefs.putInt(0, adUnitId.concat("_click"));

        // adaptiveSize chooses the size: anchored adaptive for full screen width, otherwise the
        // standard BANNER. Whether collapsible extras are sent depends only on
        // key_banner_collapsible.
        if (adaptiveSize) {
            final Display display = activity.getWindowManager().getDefaultDisplay();
            final DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            final float density = outMetrics.density;
            // Same truncated dp width as BannerLayoutListener, so the requested adaptive size
            // matches the placeholder height.
            final float adWidthPixels = outMetrics.widthPixels / density;
            final int adWidth = (int) adWidthPixels;
            final AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
            adView.setAdSize(adSize);
        } else {
            adView.setAdSize(AdSize.BANNER);
        }

        // The extras, a bottom collapse direction and a fresh random request id, are built on
        // every run but attached only to collapsible requests.
        final Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());

        final AdRequest request;
        if (RemoteConfig.getInstance().getBoolean(adKey + "_banner_collapsible")) {
            request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            request = new AdRequest.Builder().build();
        }

        // The listener gets this loader so its callbacks can reach the container, the placeholder
        // and the AdManager.
        adView.setAdListener(new BannerAdListener(this, adView, adUnitId));
        adView.loadAd(request);
        ((BaseAdsActivity) activity).isLoadBanner = true;
        Log.e("sam.park", "Banner load ads");
    }
}
