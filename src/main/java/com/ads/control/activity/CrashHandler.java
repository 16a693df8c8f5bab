package com.ads.control.activity;

import android.app.Activity;
import android.os.Process;
import android.util.Log;

import base.AdsManager;

/**
 * Instead of the crash dialog, a crash restarts the app from its splash screen: the crash is
 * logged, the splash is started and the crashed process ends.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;

    public CrashHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception, restarting from the splash", throwable);
        AdsManager.getInstance().startSplash(activity);
        Process.killProcess(Process.myPid());
    }
}
