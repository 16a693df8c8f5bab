/*
 * Launches the app as its launcher would, starting SplashActivity with the package's launch
 * intent, and follows the screens it starts. next() takes each intent the application records as
 * started and builds that activity, so a screen is only seen once the one before has asked for it.
 * AppPrefs flags set before launch choose the route: a first run through language, guide and
 * privacy screens, or a later start straight to Home. The connectivity shadow drives the offline
 * case.
 */
package com.elrotor.resolve.photo.ai.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.ads.control.activity.AdApperActivity;
import com.ads.control.admob.AdsOpenManager;
import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.database.DataManager;
import com.elrotor.resolve.photo.ai.models.Language;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ads.AdManager;
import app.ads.MaxAdsManager;
import app.di.AppPrefs;
import base.AdsManager;

/** The start of the app from its launcher: the first run to Home, a later start, an offline start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The application Robolectric creates for the test; its package name locates the launch intent
     * and the startup provider's authority.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // The ad singletons outlive one test's app; a real start has none yet.
        AdsOpenManager.instance = null;
        AdManager.instance = null;
        MaxAdsManager.instance = null;
        // Sets up the androidx startup provider under the package name plus .androidx-startup, so
        // its initializers run before the splash starts.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().visible().get();
    }

    /** Waits for the next screen the app starts and opens it; an ad screen on the way shows and closes. */
    private Activity next() {
        // Tries up to 40 times, with one second of main-looper time each. Intents with no
        // component are skipped, and AdApperActivity screens are built so they can run but are not
        // returned. fail throws, so the null after the loop is never returned.
        for (int second = 0; second < 40; second++) {
            idle(1);
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent == null || intent.getComponent() == null) continue;
            try {
                // The class is resolved from the component's name, so any activity in the app can
                // be built without a fixed list of screens.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity screen = Robolectric.buildActivity(type, intent).setup().visible().get();
                if (!(screen instanceof AdApperActivity)) return screen;
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        fail("no next screen");
        return null;
    }

    @Test
    public void firstRunSavesTheChosenLanguageAndReachesHome() {
        launch();
        Activity language = next();
        assertSame(SelectLanguageStart.class, language.getClass());
        RecyclerView list = language.findViewById(R.id.recycle_view);
        // The first row's name is kept to prove that row 2, the one picked, is a different
        // language.
        String first = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_lang_recent)).getText().toString();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
        String chosen = ((TextView) row.itemView.findViewById(R.id.tv_lang_recent)).getText().toString();
        assertNotEquals(first, chosen);
        row.itemView.performClick();
        language.findViewById(R.id.txt_done_native_ads).performClick();

        Activity guide = next();
        assertSame(GuideLineActivity.class, guide.getClass());
        // Two Next taps, each followed by a second of looper time, step through the guide pages,
        // and tvNextSecond then leaves the guide.
        guide.findViewById(R.id.rlt_next).performClick();
        idle(1);
        guide.findViewById(R.id.rlt_next).performClick();
        idle(1);
        guide.findViewById(R.id.tvNextSecond).performClick();

        Activity privacy = next();
        assertSame(ChildPrivacyActivity.class, privacy.getClass());
        // language_start is still false on the privacy screen and must be true once Home opens
        // after Accept.
        assertFalse(AppPrefs.getBoolean("language_start"));
        ShadowActivity.PermissionsRequest asked = shadowOf(privacy).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        // The permission request is answered by hand with a grant, which must store enable_notify
        // as true.
        privacy.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(AppPrefs.getBoolean("enable_notify"));
        privacy.findViewById(R.id.btnAccept).performClick();

        Activity home = next();
        assertSame(HomeActivity.class, home.getClass());
        assertTrue(AppPrefs.getBoolean("language_start"));
        // The chosen native name is looked up in the start-language list. Its code must be stored
        // under both language keys, its id under lang_select_id, and it must be the first locale
        // of Home's configuration.
        for (Language lang : DataManager.getInstance(app).getListLanguageStart()) {
            if (lang.getLang_name_native().equals(chosen)) {
                assertEquals(lang.getLang_code(), AppPrefs.getString("KEY_LANGUAGE"));
                assertEquals(lang.getLang_code(), AppPrefs.getString("code_lang_display_support"));
                assertEquals(lang.getId(), AppPrefs.getInt("lang_select_id"));
                assertEquals(lang.getLang_code(), home.getResources().getConfiguration().getLocales().get(0).toLanguageTag());
                return;
            }
        }
        fail("chosen language not in the list: " + chosen);
    }

    @Test
    public void newGuideTypesEachPageAndLeadsToPrivacy() {
        // The flag switches the flow to four new guide pages, each checked for its class and for
        // the resource its picture was created from.
        AppPrefs.putBoolean("show_guideline_new", true);
        AdsManager.getInstance().initAppOpenManager(); // as the splash does
        Activity language = Robolectric.buildActivity(SelectLanguageStart.class).setup().visible().get();
        ((RecyclerView) language.findViewById(R.id.recycle_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        language.findViewById(R.id.txt_done_native_ads).performClick();
        Class<?>[] pages = {GuideLineActivity1.class, GuideLineActivity2.class, GuideLineActivity3.class, GuideLineActivity4.class};
        int[] pictures = {R.drawable.intro_new_1, R.drawable.intro_new_2, 2131231506, 2131231507};
        for (int i = 0; i < pages.length; i++) {
            Activity page = next();
            assertSame(pages[i], page.getClass());
            ImageView picture = page.findViewById(R.id.imv_intro);
            assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
            TextView typed = page.findViewById(R.id.tv_detail);
            // The detail text is read, and one second of looper time must make it longer, because
            // the page types it out.
            CharSequence start = typed.getText().toString();
            idle(1);
            assertTrue(typed.getText().length() > start.length());
            page.findViewById(R.id.tvNext).performClick();
        }
        assertSame(ChildPrivacyActivity.class, next().getClass());
        assertEquals(R.drawable.intro_new_3, 2131231506);
    }

    @Test
    public void laterStartGoesFromSplashToHome() {
        // With language_start already true, the launch goes from the splash straight to Home.
        AppPrefs.putBoolean("language_start", true);
        launch();
        assertSame(HomeActivity.class, next().getClass());
    }

    @Test
    public void offlineStartAsksForANetworkAndRetriesOnceBack() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The original network info is kept so it can be restored; with no active network the
        // splash shows a dialog within a second.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        idle(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Still offline: the retry opens the connectivity settings and the dialog stays.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialog.isShowing());
        // Once the network is back, the same retry button dismisses the dialog.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }
}
