/*
 * Opens HomeActivity, sets RatingDialog's star bar, presses rate, and then reads the next started
 * intent and the show_rate preference. Started activities are cleared first, so only the intent
 * caused by the rating is read. With three stars, an ACTION_SEND mail must start and show_rate
 * must be true. With five stars and no Play Store under Robolectric, the app's store page must
 * open by package name and show_rate must end false.
 */
package com.elrotor.resolve.photo.ai.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.elrotor.resolve.photo.ai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.di.AppPrefs;
import app.ui2.RatingDialog;

/** Rating with 3 stars sends the feedback e-mail; 5 stars go to the Play review, here (no Play Store) the store page. */
@RunWith(RobolectricTestRunner.class)
public class HomeRatingTest {

    @Test
    public void threeStarsSendFeedbackMail() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        // The dialog is built directly instead of through Home's button. Anything Home started on
        // launch was already cleared above.
        RatingDialog dialog = new RatingDialog(home);
        dialog.show();
        ((AppCompatRatingBar) dialog.findViewById(R.id.rtb)).setRating(3);
        dialog.findViewById(R.id.btnRate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(AppPrefs.getBoolean("show_rate"));
    }

    @Test
    public void fiveStarsWithoutPlayStoreOpenTheStorePage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Starts from show_rate true, so the false read at the end shows that five stars changed
        // it.
        AppPrefs.putBoolean("show_rate", true);
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.btn_rate_app).performClick();
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        ((AppCompatRatingBar) dialog.findViewById(R.id.rtb)).setRating(5);
        dialog.findViewById(R.id.btnRate).performClick();
        // Idles so any work the rate click posts to the main thread runs before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());
        assertFalse(AppPrefs.getBoolean("show_rate"));
    }
}
