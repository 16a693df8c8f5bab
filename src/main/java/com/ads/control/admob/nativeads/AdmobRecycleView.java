/*
 * Chooses between showing the caller's adapter as is and wrapping it in a NativeRecycleAdapter
 * that mixes native ad rows into the list. setupAdmobNativeAds makes that choice from premium
 * status and remote flags and stores the installed adapter in originalAdapter or
 * admobNativeAdAdapter. refreshAdapters notifies whichever is set, and hideNativeItems and
 * showNativeItems toggle the ad row containers among rows now on screen, which needs a
 * LinearLayoutManager.
 */
package com.ads.control.admob.nativeads;

import config.RemoteConfig;

import app.di.AppPrefs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotor.resolve.photo.ai.R;

import app.ads.recycle.AdRecycleConfig;
import app.ads.recycle.NativeRecycleAdapter;

public class AdmobRecycleView  extends RecyclerView {

    /**
     * Set only on the ads-off branch of setupAdmobNativeAds, where it is the adapter attached to
     * this view.
     */
    public RecyclerView.Adapter originalAdapter = null;

    public AdmobRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }



    /**
     * Set when ads are on; the caller's adapter then lives in its config instead of being attached
     * directly.
     */
    public NativeRecycleAdapter admobNativeAdAdapter = null;

    public boolean reloadApplovin = false;

    /**
     * In ad mode the caller's adapter lives inside the wrapper, so only its delegate is notified
     * there.
     */
    public void refreshAdapters(){
        // Neither branch of setupAdmobNativeAds clears the other field, so after setups in both
        // modes both adapters are notified.
        if (originalAdapter != null) {
            originalAdapter.notifyDataSetChanged();
        }
        if (admobNativeAdAdapter != null) {
            admobNativeAdAdapter.delegate.notifyDataSetChanged();
        }
    }

    public void hideNativeItems(){
        try {
            // A layout manager that is not a LinearLayoutManager fails this cast, and the catch
            // turns the whole call into a no-op, as it does for a null row view.
            LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) AdmobRecycleView.this.getLayoutManager());
            if (admobNativeAdAdapter != null) {
                int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                // Returns on NO_POSITION (-1) and also when only one row is visible, for example
                // first and last both 3.
                if (firstVisible < 0 || firstVisible >= lastVisible) return;
                for (int i = firstVisible; i <= lastVisible; i++) {
                    View view = linearLayoutManager.findViewByPosition(i);
                    if (view.findViewById(R.id.rltNativeRecycleViewItem) != null) {
                        RelativeLayout rltNativeRecycleViewItem = view.findViewById(R.id.rltNativeRecycleViewItem);
                        rltNativeRecycleViewItem.setVisibility(INVISIBLE);
                    }
                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * contextName is cut after its last dot to form flag keys: "com.example.MainActivity" becomes
     * "MainActivity", giving "MainActivity_disable_native" and "MainActivity_native_id"; a name
     * with no dot, or whose only dot is at index 0, stays whole. type must be non-null.
     */
    public void setupAdmobNativeAds(RecyclerView.Adapter adapter, String contextName, String adsId, String type, int beginPos, int duration, int maxAds) {
        reloadApplovin = false;

        int lastDotIndex = contextName.lastIndexOf(".");
        // The id is recorded before any check, so it is added even when ads end up disabled.
        AppPrefs.usedNativeIds.add(adsId);
        if (lastDotIndex > 0) {
            contextName = contextName.substring(lastDotIndex + 1, contextName.length());
        }

        if (!AppPrefs.isPremium()
                && RemoteConfig.getInstance().isFeatureEnabled("enable_ads")
                && !RemoteConfig.getInstance().isFeatureEnabled(contextName + "_disable_native")
                && !RemoteConfig.getInstance().isFeatureEnabled("disable_ads_native")) {

            Context context = getContext();
            AdRecycleConfig nativeAdConfig = new AdRecycleConfig();

            nativeAdConfig.startOffset = 0;
            nativeAdConfig.showAds = 0;
            nativeAdConfig.adapter = adapter;
            // Compared case-insensitively; any other value leaves layoutType at AdRecycleConfig's
            // default.
            if (type.toLowerCase().equals("small")) {
                nativeAdConfig.layoutType = 0;
            } else if (type.toLowerCase().equals("medium")) {
                nativeAdConfig.layoutType = 1;
            } else if (type.toLowerCase().equals("big")) {
                nativeAdConfig.layoutType = 2;
            }

            nativeAdConfig.enabled = true;
            nativeAdConfig.context = context;
            nativeAdConfig.startOffset = beginPos;

            if (AppPrefs.isPremium() || !RemoteConfig.getInstance().isFeatureEnabled("enable_ads"))
                nativeAdConfig.startOffset = 0;

            nativeAdConfig.showAds = 1;

            if (AppPrefs.isPremium() || !RemoteConfig.getInstance().isFeatureEnabled("enable_ads"))
                nativeAdConfig.showAds = 0;

            nativeAdConfig.interval = duration;
            nativeAdConfig.maxAds = maxAds;
            // Screen-specific native id, falling back to the default one
            nativeAdConfig.adUnitId = RemoteConfig.getInstance().getString(contextName + "_native_id").isEmpty() ? RemoteConfig.getInstance().getString("admob_native") : RemoteConfig.getInstance().getString(contextName + "_native_id");

            admobNativeAdAdapter = new NativeRecycleAdapter(nativeAdConfig);
            // The view's adapter is now the wrapper, not the adapter that was passed in.
            setAdapter(admobNativeAdAdapter);
        } else {
            originalAdapter = adapter;
            setAdapter(originalAdapter);
        }
    }

    /**
     * Same early returns as hideNativeItems, making the visible ad containers visible again; rows
     * that scroll in later are not changed by this call.
     */
    public void showNativeItems(){
        try {
            LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) AdmobRecycleView.this.getLayoutManager());
            if (admobNativeAdAdapter != null) {
                int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                if (firstVisible < 0 || firstVisible >= lastVisible) return;
                for (int i = firstVisible; i <= lastVisible; i++) {
                    View view = linearLayoutManager.findViewByPosition(i);
                    if (view.findViewById(R.id.rltNativeRecycleViewItem) != null) {
                        RelativeLayout rltNativeRecycleViewItem = view.findViewById(R.id.rltNativeRecycleViewItem);
                        rltNativeRecycleViewItem.setVisibility(VISIBLE);
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    public NativeRecycleAdapter getAdmobNativeAdAdapter() {
        return admobNativeAdAdapter;
    }


    public void setBeginPosLoadAds(int position) {
    }

    public void setAdmobNativeAdAdapter(NativeRecycleAdapter admobNativeAdAdapter) {
        this.admobNativeAdAdapter = admobNativeAdAdapter;
    }


    public void setReloadApplovin(boolean reloadApplovin) {
        this.reloadApplovin = reloadApplovin;
    }


}
