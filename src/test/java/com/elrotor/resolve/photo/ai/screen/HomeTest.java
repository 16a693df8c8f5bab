/*
 * Drives HomeActivity under Robolectric and checks which activity each action starts, with the
 * camera and image-read permissions granted before each test. nextScreen advances the main looper
 * one second at a time for up to five seconds. When the started intent is AdApperActivity, it runs
 * that activity so it can pass on to the real target. opened clicks a button and returns the class
 * name that nextScreen finds. Other tests follow a push notification into Home, check the Back
 * exit dialog, and check the start-camera setting that SettingsActivity writes and Home reads on
 * its next launch.
 */
package com.elrotor.resolve.photo.ai.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.ads.control.activity.AdApperActivity;
import com.ads.control.activity.InAppActivity;
import com.ads.control.activity.InAppActivityNew;
import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.equations.ui.ChemicalEquationsActivity;
import com.elrotor.resolve.photo.ai.fcm.FirebaseMessage;
import com.elrotor.resolve.photo.ai.libs.matisse.ui.MatisseActivity;
import com.elrotor.resolve.photo.ai.screen.chat.ChatActivity;
import com.example.table.MainPeriodicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.di.AppPrefs;
import app.ui2.ExitDialog;

/** Home's buttons open their screens; Back asks before leaving; the start-camera setting is obeyed. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void grant() {
        // Runs before each test, so the camera and gallery buttons are checked with these
        // permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** The next screen Home starts, past any interstitial screen on the way. */
    private static Intent nextScreen(HomeActivity home) {
        // Five one-second steps give delayed launches time to fire.
        for (int second = 0; second < 5; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(home).getNextStartedActivity();
            // No intent has been started yet, so time keeps advancing.
            if (next == null) continue;
            if (!AdApperActivity.class.getName().equals(next.getComponent().getClassName())) return next;
            // Builds and sets up the interstitial from its own intent. The screen it starts goes
            // into the same started-activity queue and is read on a later pass.
            Robolectric.buildActivity(AdApperActivity.class, next).setup();
        }
        // Reached only after five seconds pass without any start other than the interstitial.
        throw new AssertionError("no screen started");
    }

    private static String opened(HomeActivity home, int button) {
        home.findViewById(button).performClick();
        return nextScreen(home).getComponent().getClassName();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets delayed work from launch run, then drops whatever Home started on its own. Each
        // opened call therefore sees only its own button's intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(home).clearNextStartedActivities();
        assertEquals(CameraActivity.class.getName(), opened(home, R.id.btn_camera));
        assertEquals(MatisseActivity.class.getName(), opened(home, R.id.btn_image));
        assertEquals(PaintActivity.class.getName(), opened(home, R.id.btn_paint));
        assertEquals(ChatActivity.class.getName(), opened(home, R.id.btn_ai_chat));
        // The voice button is expected to open the same ChatActivity as the AI chat button.
        assertEquals(ChatActivity.class.getName(), opened(home, R.id.btn_voice_trans));
        assertEquals(SettingsActivity.class.getName(), opened(home, R.id.btn_settings));
        assertEquals(MainPeriodicActivity.class.getName(), opened(home, R.id.btn_predict));
        assertEquals(ChemicalEquationsActivity.class.getName(), opened(home, R.id.btn_equations));
        assertEquals(InAppActivity.class.getName(), opened(home, R.id.ln_premium));
        // After onResume the toolbar's premium button is BaseActivity's: buyProIAP, the new purchase screen.
        assertEquals(InAppActivityNew.class.getName(), opened(home, R.id.btn_premium));
        home.findViewById(R.id.btn_change_lang).performClick();
        Intent language = nextScreen(home);
        assertEquals(SelectLanguageStart.class.getName(), language.getComponent().getClassName());
        // The language screen must receive the settings extra as true; false is the default used
        // when the extra is missing.
        assertTrue(language.getBooleanExtra("settings", false));
    }

    /** Home opened from a push message's notification, with no splash before it. */
    @Test
    public void shareFeedbackAndMoreAppsHandTheirIntentsOn() {
        // Starts FirebaseMessage with a notification body extra and idles the looper. The
        // notification it posts can then be read as id 0.
        Robolectric.buildService(FirebaseMessage.class, new Intent(RuntimeEnvironment.getApplication(), FirebaseMessage.class)
                .putExtra("gcm.notification.body", "New practice set")).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Notification push = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(0);
        // Home is built from the intent saved in the notification's content PendingIntent, as if
        // the user had tapped the notification.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(push.contentIntent).getSavedIntent()).setup().get();
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.btn_share_app).performClick();
        // The share button starts a chooser. The ACTION_SEND intent is the one carried in the
        // chooser's EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));
        home.findViewById(R.id.btn_feedback_app).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        // The first recipient of the feedback mail must equal the email_feedback string resource.
        assertEquals(home.getString(R.string.email_feedback), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        home.findViewById(R.id.btn_more_app).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().contains("developer?id=" + home.getString(R.string.store)));
    }

    @Test
    public void backShowsTheExitDialogWhoseExitButtonLeaves() {
        AppPrefs.putBoolean("show_rate", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        assertTrue(dialog.isShowing());
        // Pressing exit is expected to finish Home, which isFinishing reports.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void startCameraSettingOpensTheCameraOnTheNextStart() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Toggles the start-camera setting through its row. A fresh Home launch is then expected
        // to start CameraActivity without any click.
        settings.findViewById(R.id.rltStartCamera).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(CameraActivity.class.getName(), nextScreen(home).getComponent().getClassName());
    }
}
