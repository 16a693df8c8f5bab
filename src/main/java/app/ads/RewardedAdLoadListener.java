/*
 * Receives the AdMob rewarded ad load result. On success it stores the ad on AdManager and
 * attaches a RewardedAdCallback tied back to this listener. On failure it clears the ad and falls
 * back to MaxAdsManager.initAndLoadReward for the same activity.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedAdLoadListener extends RewardedAdLoadCallback {
    public final AdManager adManager;
    public final Activity activity;

    public RewardedAdLoadListener(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("sam.doe", "RewardedAd onAdFailedToLoad.");
        adManager.rewardedAd = null;
        MaxAdsManager.getInstance().initAndLoadReward(activity);
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        adManager.rewardedAd = rewardedAd;
        Log.e("sam.doe", "RewardedAd was loaded.");
        // The callback is attached through the stored field, so it is set on the same instance
        // that the manager will later show.
        adManager.rewardedAd.setFullScreenContentCallback(new RewardedAdCallback(this));
    }
}
