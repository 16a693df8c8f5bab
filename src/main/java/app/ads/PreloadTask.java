/*
 * Runs a deferred preload step chosen by taskId. Task 0 loads an interstitial through AdManager;
 * any other value preloads a native ad unless disable_preload_native is set.
 */
package app.ads;

import android.app.Activity;

import config.RemoteConfig;

public final class PreloadTask implements Runnable {
    public final Activity activity;
    public final AdManager manager;

    public final int taskId;

    public PreloadTask(final AdManager manager, final Activity activity, int taskId) {
        this.taskId = taskId;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (taskId)
        {
            case 0:
                AdManager.loadInterstitial(manager, activity);
                break;
            default:
                // The remote flag is read when the task runs, not when it was posted.
                boolean isDisableNative = RemoteConfig.getInstance().getBoolean("disable_preload_native");
                if (!isDisableNative) {
                    this.manager.preloadNative(this.activity);
                }
                break;
        }
    }
}
