// Stand-in for Google Mobile Ads SDK (not served): a rewarded ad. load delivers a blank ad at once
// (posted on the main looper); show runs shown, impression, the earned reward, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInFullScreenAd;

public class RewardedAd extends StandInFullScreenAd {
    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        deliver(callback, new RewardedAd(adUnitId));
    }

    public RewardItem getRewardItem() {
        return new RewardItem(1, "");
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        play(rewardListener == null ? null : () -> rewardListener.onUserEarnedReward(getRewardItem()));
    }
}
