package base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ads.control.admob.AdsOpenManager;
import com.google.firebase.FirebaseApp;

import app.di.AppPrefs;

/**
 * The Application the app extends: it starts Firebase and the preferences, and holds the app-open
 * ad manager once the splash builds it. The subclass names the screens to open.
 */
public abstract class AdsManager extends Application {
    private static AdsManager instance;

    /** Built by initAppOpenManager, or by the first screen that asks for it. */
    private AdsOpenManager appOpenManager;

    public static AdsManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        AppPrefs.init(this);
    }

    /** Builds the app-open ad manager once; it then follows every activity and the process. */
    public void initAppOpenManager() {
        if (appOpenManager == null) {
            appOpenManager = new AdsOpenManager(this);
        }
    }

    /** The app-open ad manager; a screen opened without the splash (from a notification) builds it here. */
    public AdsOpenManager getAppOpenManager() {
        initAppOpenManager();
        return appOpenManager;
    }

    /** Opens the first screen after the splash or the paywall. */
    public abstract void startActivity();

    /** Restarts the app from the splash, for example after a crash. */
    public abstract void startSplash(Activity currentActivity);

    /** The intent that opens the splash, for a notification. */
    public abstract Intent createSplashIntent(Context context);
}
