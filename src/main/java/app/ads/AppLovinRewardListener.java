/*
 * Runs the rewarded-ad cycle for MaxAdsManager. A successful load resets the retry counter, and a
 * failed load is retried later, up to a fixed attempt limit. After the ad is hidden or fails to
 * display, rewardAd is cleared and a new one is requested. The reward itself is passed on through
 * the manager's closeCallback.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.concurrent.TimeUnit;

import actions.TaskRunnable;
import config.RemoteConfig;

public final class AppLovinRewardListener implements MaxRewardedAdListener {
    public final MaxAdsManager adManager;
    public final Activity activity;

    public AppLovinRewardListener(MaxAdsManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        Log.e("dev.tester", "RewardAds applovin load ads success");
        // Resetting here means the next run of failures starts counting again from 1.
        adManager.rewardRetryAttempt = 0;
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        // rewardAd is cleared before loadReward, so the failed ad is not kept while a new one
        // loads.
        adManager.rewardAd = null;
        adManager.loadReward(activity);
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        adManager.rewardRetryAttempt += 1;
        // Attempt 1 waits 2^1 = 2 s and attempt 2 waits 4 s. From attempt 3 on, no retry is
        // scheduled until a successful load resets the counter.
        if (adManager.rewardRetryAttempt < 3) {
            // Exponential backoff before retrying the load
            long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0, Math.min(6, adManager.rewardRetryAttempt)));
            Handler handler = new Handler();
            // The task with code 17 on this listener runs after the delay on the calling thread's
            // Looper.
            handler.postDelayed(new TaskRunnable(this, 17), delay);
        }
    }

    @Override
    public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {
        Log.e("dev.tester", "applovin onUserRewarded");
        // The reward is reported through closeCallback with true. Nothing is reported when it
        // is null.
        AdClosedListener adClosedListener = adManager.closeCallback;
        if (adClosedListener != null) {
            adClosedListener.onAdClosed(true);
        }
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        // Hiding ends this ad's use, so a new rewarded ad is requested right away.
        adManager.rewardAd = null;
        adManager.loadReward(activity);
        Log.e("dev.tester", "applovin reward onAdHidden");
    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        try {
            if (!RemoteConfig.getValues().getBoolean("distance_inter_plus_disable")) {
                // A click adds distance_inter_plus seconds, as milliseconds, to AdManager's load
                // time unless the disable flag is set.
                AdManager.getInstance().setLoadTime(AdManager.getInstance().loadTime + RemoteConfig.getValues().getLong("distance_inter_plus") * 1000);
            }
        } catch (Exception ignore) {
        }
    }
}
