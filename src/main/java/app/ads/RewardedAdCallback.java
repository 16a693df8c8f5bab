/*
 * Handles the full-screen events of a rewarded ad stored on AdManager. Dismissal clears the ad and
 * loads the next one for the same activity. A failed show only clears it and does not reload.
 * Clicks push the manager's loadTime later unless remote config turns that off.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import config.RemoteConfig;

public final class RewardedAdCallback extends FullScreenContentCallback {
    public final RewardedAdLoadListener owner;

    public RewardedAdCallback(RewardedAdLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdShowedFullScreenContent() {}

    @Override
    public final void onAdDismissedFullScreenContent() {
        AdManager adManager = owner.adManager;
        // The old ad is cleared before the reload starts, so it cannot be shown again while the
        // new one loads.
        adManager.rewardedAd = null;
        adManager.loadRewarded(owner.activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.adManager.rewardedAd = null;
    }

    @Override
    public final void onAdImpression() {}

    @Override
    public final void onAdClicked() {
        if (!RemoteConfig.getInstance().getBoolean("distance_inter_plus_disable")) {
            AdManager adManager = owner.adManager;
            // The remote value is in seconds and becomes ms. A value of 15 adds 15000 ms.
            adManager.loadTime += RemoteConfig.getInstance().getLong("distance_inter_plus") * 1000L;
        }
    }
}
