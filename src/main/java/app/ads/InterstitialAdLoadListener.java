/*
 * Receives the AdMob interstitial load result for one AdManager and activity. On success it stores
 * the ad on the manager and attaches an InterstitialAdCallback built from this listener and the
 * ad's mediation adapter class name. On failure it clears the ad and posts TaskRunnable action 12
 * after a random delay.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

import actions.TaskRunnable;

public final class InterstitialAdLoadListener extends InterstitialAdLoadCallback {
    public final AdManager adManager;
    public final Activity activity;

    public InterstitialAdLoadListener(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("sam.doe", "Admob InterstitialAd onAdFailedToLoad");
        // The field is cleared so the manager does not keep an ad from an earlier load after this
        // one fails.
        adManager.interstitialAd = null;

        int delay = 1000 + new java.util.Random().nextInt(1000); // 1000-1999 ms delay
        new Handler().postDelayed(new TaskRunnable(this, 12), delay);
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        Log.e("sam.doe", "Admob InterstitialAd onAdLoaded: " + interstitialAd.getResponseInfo().getMediationAdapterClassName());
        adManager.interstitialAd = interstitialAd;
        // The adapter name goes to the callback, which uses it to count only AdMob-served clicks.
        String mediationAdapterClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
        adManager.interstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(this, mediationAdapterClassName));
    }

}
