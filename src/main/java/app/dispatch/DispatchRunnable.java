/*
 * Runs one deferred action chosen by kind, casting payload to the type that action expects, so a
 * kind paired with the wrong payload type throws ClassCastException. Kind 0 hands a TaskRunner to
 * the context's EventStore. Kind 1 logs an overdue intent and releases its result with null. Kind
 * 2 wires the splash open-ad callback, and kind 9 commits preferences. Kind 17 sets ad consent and
 * starts the ad SDKs, and any other kind writes out a changed key-value map.
 */
package app.dispatch;

import messaging.IntentRequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;


import com.ads.control.admob.AdsOpenManager;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.screen.SplashActivity;
import com.google.android.gms.ads.MobileAds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.vungle.ads.VunglePrivacySettings;

import app.ads.DelayedInitListener;
import app.ads.AdManager;
import app.ads.AppLovinInitListener;
import app.ads.AdmobInitListener;
import app.callback.TaskRunner;
import config.RemoteConfig;
import keyvalue.KeyValueMap;
import metadata.KeyValueHolder;
import session.SessionData;
import store.EventStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs one deferred action; {@code kind} selects the action and {@code payload} is its target.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public DispatchRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TaskContext taskContext = (TaskContext) payload;
                // Dereferencing payload here throws NullPointerException at once when it is null,
                // before any runner is built.
                taskContext.getClass();
                TaskRunner taskRunner = new TaskRunner(taskContext, 4);
                ((EventStore) taskContext.store).runTask(taskRunner);
                return;
            case 1:
                IntentRequest request = (IntentRequest) payload;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                // Completing with null lets whatever waits on this intent's result continue even
                // though processing did not finish.
                request.result.trySetResult(null);
                return;
            case 2:
                SplashActivity.setupOpenAdCallback((SplashActivity) payload);
                return;
            // commit writes synchronously on the running thread, and its success flag is ignored.
            case 9:
                ((SharedPreferences.Editor) payload).commit();
                return;
            case 17:
                // Sets ad network privacy consent, then initializes the ad SDKs when started from the splash screen.
                AdsOpenManager adsManager = (AdsOpenManager) payload;
                // As in kind 0, this fails fast on a null payload before any SDK is touched.
                adsManager.getClass();
                MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(adsManager.currentActivity, 1);
                VunglePrivacySettings.setGDPRStatus(true, "v1.0.0");
                VunglePrivacySettings.setCCPAStatus(true);
                MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(false);
                // Only when the current activity's class name contains "Splash" are the SDKs
                // initialized; from any other activity only the consent settings take effect.
                if (adsManager.currentActivity.getClass().toString().contains("Splash")) {
                    final Context context = adsManager.application;
                    context.getResources().getStringArray(R.array.device_id);
                    // The remote flag picks the path. When it is true, only AppLovin is
                    // initialized. When it is false, AdMob starts first and AppLovin follows with
                    // a different listener.
                    if (RemoteConfig.getInstance().getBoolean("applovin_enable")) {
                        // adsLoaded is set before initialization finishes, so it records that
                        // startup began, not that ads are ready.
                        adsManager.adsLoaded = true;
                        AppLovinSdkInitializationConfiguration.Builder builder = AppLovinSdkInitializationConfiguration.builder(RemoteConfig.getInstance().getString("applovin_sdk_key"), context);
                        // "max" selects AppLovin's own mediation provider for this initialization.
                        builder.setMediationProvider("max");
                        AppLovinSdkInitializationConfiguration initConfig = builder.build();
                        Log.e("jane.doe", "AppLovinSdkInitializationConfiguration");
                        AppLovinSdk.getInstance(context).initialize(initConfig, new AppLovinInitListener(adsManager));
                    } else {
                        // fromForeground is cleared only on the AdMob path; the AppLovin-only path
                        // leaves it unchanged.
                        adsManager.fromForeground = false;
                        Log.e("jane.doe", "Admob init");
                        AdManager.getInstance().getClass();
                        AdManager.logSplashEvent("SplashActivityNew_admob_init");
                        MobileAds.initialize(context, new AdmobInitListener(adsManager));
                        // Sets app audio for AdMob ads to half volume on a 0 to 1 scale.
                        MobileAds.setAppVolume(0.5f);
                        adsManager.adsLoaded = true;
                        AppLovinSdkInitializationConfiguration.Builder builder = AppLovinSdkInitializationConfiguration.builder(RemoteConfig.getInstance().getString("applovin_sdk_key"), context);
                        builder.setMediationProvider("max");
                        AppLovinSdkInitializationConfiguration initConfig = builder.build();
                        Log.e("jane.doe", "AppLovinSdkInitializationConfiguration");
                        // AppLovin still starts after AdMob, but its completion goes to
                        // DelayedInitListener rather than AppLovinInitListener.
                        AppLovinSdk.getInstance(context).initialize(initConfig, new DelayedInitListener(adsManager));
                    }
                }
                return;
            default:
                // Writes a snapshot of the map if it was marked as changed, clearing the mark.
                KeyValueHolder holder = (KeyValueHolder) payload;
                holder.pending.set(null);
                Map snapshot = null;
                // The holder lock guards the mark check and reset together, so two runs cannot
                // both see the map as marked and write it twice.
                synchronized (holder) {
                    if (holder.markedMap.isMarked()) {
                        KeyValueMap entry = (KeyValueMap) holder.markedMap.getReference();
                        // The copy is taken under the map's own lock so entries cannot change
                        // mid-copy. The lock order is always holder, then entry.
                        synchronized (entry) {
                            HashMap hashMap = new HashMap(entry.entries);
                            snapshot = Collections.unmodifiableMap(hashMap);
                        }
                        // Keeps the same map but clears the mark, so a later run writes nothing
                        // unless something marks it again.
                        holder.markedMap.set(holder.markedMap.getReference(), false);
                    }
                }
                // The write happens outside both locks, using the immutable snapshot, so slow
                // storage does not block other threads that update the map.
                if (snapshot != null) {
                    SessionData session = holder.session;
                    session.writer.write(session.id, snapshot, holder.options);
                    return;
                }
                return;
        }
    }
}
