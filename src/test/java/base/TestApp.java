package base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The application of the ad and paywall tests until App.kt compiles (it needs issue 5's
 * SplashActivity and SelectLanguageStart): App's screens, named by class name.
 */
public class TestApp extends AdsManager {
    private static final String SPLASH = "com.elrotor.resolve.photo.ai.screen.SplashActivity";

    @Override
    public void startActivity() {
        startActivity(new Intent().setClassName(this, "com.elrotor.resolve.photo.ai.screen.SelectLanguageStart")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void startSplash(Activity currentActivity) {
        startActivity(createSplashIntent(currentActivity));
    }

    @Override
    public Intent createSplashIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW).setClassName(this, SPLASH)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
