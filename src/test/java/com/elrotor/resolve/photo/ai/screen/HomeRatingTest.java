package com.elrotor.resolve.photo.ai.screen;

import static org.junit.Assert.assertEquals;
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

import app.di.AppPrefs;
import app.ui2.RatingDialog;

/** Rating with 3 stars sends the feedback e-mail and marks the rating as given. */
@RunWith(RobolectricTestRunner.class)
public class HomeRatingTest {

    @Test
    public void threeStarsSendFeedbackMail() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        RatingDialog dialog = new RatingDialog(home);
        dialog.show();
        ((AppCompatRatingBar) dialog.findViewById(R.id.rtb)).setRating(3);
        dialog.findViewById(R.id.btnRate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(AppPrefs.getBoolean("show_rate"));
    }
}
