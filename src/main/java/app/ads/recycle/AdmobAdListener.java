/*
 * Receives AdMob events for one native ad row of NativeRecycleAdapter, keeping the row's position
 * and both holders from construction. A failed load marks that position as failed in the adapter's
 * shared cache, frees the adapter's one-at-a-time AdMob slot and, 100 ms later, retries the row
 * through the AppLovin path. A click counts toward a per-session click cap kept in preferences.
 */
package app.ads.recycle;

import util.TextUtils2;

import actions.TaskRunnable;

import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AdManager;

import config.RemoteConfig;

import app.di.AppPrefs;

import java.util.HashMap;
import java.util.Random;

public final class AdmobAdListener extends AdListener {
    public final RecyclerView.ViewHolder viewHolder;
    public final NativeAdViewHolder holder;
    public final NativeRecycleAdapter adapter;
    public final int position;

    public AdmobAdListener(int position, RecyclerView.ViewHolder viewHolder, NativeAdViewHolder nativeAdViewHolder, NativeRecycleAdapter adapter) {
        this.adapter = adapter;
        this.position = position;
        this.holder = nativeAdViewHolder;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // When the row's container reports no context, nothing is recorded: the failure flag, the
        // loading reset and the retry are all skipped.
        if (this.holder.container.getContext() == null) {
            return;
        }
        Log.e("dev.log", "loadAd native admob recycle failed: " + this.position);
        ((HashMap) this.adapter.cache.failedFlags).put(TextUtils2.concat(this.position, "native"), "true");
        // Cleared so that the next bound ad row may start its own AdMob request. The failure flag
        // set just above sends this position to the AppLovin branch of onBindViewHolder on its
        // next bind.
        this.adapter.isAdLoading = false;
        new Handler().postDelayed(new AdmobRetryRunnable(this), 100L);
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // With a remote cap of 3, the third click in a session sets admob_disable_session, which
        // onBindViewHolder reads to send every ad row to AppLovin. A cap of 0 is reached on the
        // first click.
        int total = AppPrefs.getInt("admob_total_click_per_session", 0) + 1;
        AppPrefs.putInt(total, "admob_total_click_per_session");
        if (total >= RemoteConfig.get().getLong("admob_total_click_per_session")) {
            AppPrefs.putBoolean("admob_disable_session", true);
            AppPrefs.putLong(System.currentTimeMillis(), "admob_time_click");
            // The posted task runs 1000 to 1999 ms later, from nextInt(1000) plus 1000.
            new Handler().postDelayed(new TaskRunnable(this, 19), new Random().nextInt(1000) + 1000);
        }

        try {
            AdManager.getInstance().logFirebaseEvent("admob_click_per_session_" + total);
        } catch (Exception unused) {
        }
        try {
            if (!RemoteConfig.get().getBoolean("distance_inter_plus_disable")) {
                AdManager adManager = AdManager.getInstance();
                long loadTime = AdManager.getInstance().loadTime;
                // Moves AdManager's loadTime later by the remote distance_inter_plus value times
                // 1000, so a value of 30 adds 30000. Any failure here is ignored.
                adManager.setLoadTime(RemoteConfig.get().getLong("distance_inter_plus") * 1000L + loadTime);
            }
        } catch (Exception unused) {
        }
    }
}
