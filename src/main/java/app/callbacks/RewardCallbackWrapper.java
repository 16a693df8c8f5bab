/*
 * Each listener method reads kind and casts target to match, so a target of the wrong type for its
 * kind throws ClassCastException at the first event. Kind 15 drives an AppOpenAdManager; the other
 * MAX branches assume a MaxAdsManager. Pending callbacks are cleared before they run, so they fire
 * at most once.
 */
package app.callbacks;

import android.app.Activity;
import android.os.Handler;

import com.ads.control.activity.BaseAdsActivity;
import com.ads.control.admob.AdsOpenManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import actions.TaskRunnable;
import app.ads.AdCallback;
import app.ads.AdClosedListener;
import app.ads.AdManager;
import app.ads.AppOpenAdManager;
import app.ads.MaxAdsManager;
import app.ads.ScreenCountTimer;

/**
 * One ad callback whose job depends on kind and target:
 * 14 (AdClosedListener): an AdMob rewarded ad earned its reward, the listener gets true;
 * 15 (AppOpenAdManager): the MAX app-open ad's events;
 * 16 (TaskRunnable of ScreenCountTimer): the splash interstitial closed, the splash goes on;
 * 17 (MaxAdsManager): the MAX interstitial's events, reported to closeCallback.
 */
public final class RewardCallbackWrapper implements MaxAdListener, OnUserEarnedRewardListener, AdClosedListener {
    public final Object target;
    public final int kind;

    public RewardCallbackWrapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public Object getAppOpenManager() {
        return target;
    }

    /**
     * Casts target whatever kind is, so only a wrapper built around an AdClosedListener may be
     * registered for rewards.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        ((AdClosedListener) target).onAdClosed(true);
    }

    @Override
    public void onAdClosed(boolean adDisplayed) {
        // Only a TaskRunnable whose payload is a ScreenCountTimer works here; it reaches the
        // AppOpenAdManager through the timer's owner.
        AppOpenAdManager owner = ((ScreenCountTimer) ((TaskRunnable) target).payload).owner;
        AdCallback callback = owner.callback;
        if (callback != null) {
            // Clearing first means a repeated close, or the hidden event reaching the same
            // manager, does not call onSuccessInter twice.
            owner.callback = null;
            callback.onSuccessInter();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (kind == 15) {
            ((AppOpenAdManager) target).isMaxLoading = false;
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (kind == 15) {
            AppOpenAdManager manager = (AppOpenAdManager) target;
            AdsOpenManager adsManager = manager.adsManager;
            adsManager.lastOpenAdTime = System.currentTimeMillis();
            // Time since the app went to the background: background at 1000 and hidden at 4000
            // gives 3000.
            adsManager.lastForegroundTime = System.currentTimeMillis() - adsManager.lastBackgroundTime;
            AdManager.getInstance().setLoadTime(System.currentTimeMillis());
            AdCallback callback = manager.callback;
            if (callback != null) {
                manager.callback = null;
                callback.onSuccess();
            }
            Activity activity = adsManager.baseAdsActivity;
            if (activity instanceof BaseAdsActivity) {
                ((BaseAdsActivity) activity).removeDimForReopenApp(activity);
            }
            // A new app-open ad is requested as soon as this one is hidden, so the next resume has
            // one ready.
            manager.loadMaxAd(manager.context);
        } else {
            // Every kind other than 15 lands here.
            MaxAdsManager manager = (MaxAdsManager) target;
            if (manager.closeCallback != null) {
                manager.closeCallback.onAdClosed(true);
            }
            // The next interstitial is loaded for whatever activity AdsOpenManager holds as
            // current at this moment.
            manager.loadInterstitial(AdsOpenManager.instance.currentActivity);
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        if (kind == 15) {
            // Retries after 3000 ms, on a Handler bound to the calling thread's Looper, with this
            // wrapper passed as kind 14.
            new Handler().postDelayed(new TaskRunnable(this, 14), 3000);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (kind == 15) {
            AppOpenAdManager manager = (AppOpenAdManager) target;
            AdCallback callback = manager.callback;
            if (callback != null) {
                manager.callback = null;
                callback.onFailed();
            }
        } else {
            MaxAdsManager manager = (MaxAdsManager) target;
            if (manager.closeCallback != null) {
                // Unlike onAdHidden, a failed display reports false and loads no replacement.
                manager.closeCallback.onAdClosed(false);
            }
        }
    }
}
