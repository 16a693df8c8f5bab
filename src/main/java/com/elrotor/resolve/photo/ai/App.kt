/*
 * Application class built on AdsManager. It publishes itself through a static instance once
 * onCreate runs and supplies the activities AdsManager opens: the language picker, the splash
 * screen, and a splash intent flagged for the daily notification. The ReminderReceiver builds its
 * notification PendingIntent through createSplashIntent on AdsManager's instance.
 */
package com.elrotor.resolve.photo.ai

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.multidex.MultiDex
import app.ads.AdManager
import com.elrotor.resolve.photo.ai.screen.SelectLanguageStart
import com.elrotor.resolve.photo.ai.screen.SplashActivity
import base.AdsManager

class App : AdsManager() {
    companion object {
        /**
         * Null until onCreate assigns it, so callers running before that see null; only this class
         * can set it.
         */
        var instance: App? = null
            private set

        /** The app, as SplashActivity reads it (App.getInstance()). */
        @JvmName("app")
        fun getInstance(): App? = instance
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install has to run here, before any class from a secondary dex file is loaded.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun startActivity() {
        val intent = Intent(applicationContext, SelectLanguageStart::class.java)
        // NEW_TASK is required because this starts an activity from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun startSplash(currentActivity: Activity?) {
        val intent= Intent(Intent.ACTION_VIEW, null, currentActivity, SplashActivity::class.java);
        // CLEAR_TASK together with NEW_TASK clears the current task, so the splash screen becomes
        // its only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        AdManager.getInstance()
        AdManager.logFirebaseEvent("Splash_begin_crash")
    }

    override fun createSplashIntent(context: Context?): Intent {
        var intent= Intent(Intent.ACTION_VIEW, null, context, SplashActivity::class.java);
        val bundle = Bundle()
        // Marks intents made here with EXTRA_SCHEDULE_DAILY_NOTIFICATION = true, which separates
        // them from startSplash's intent, which carries no extras.
        bundle.putBoolean("EXTRA_SCHEDULE_DAILY_NOTIFICATION",true)
        intent.putExtras(bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent;
    }


}
