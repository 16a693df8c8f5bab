/*
 * Checks the settings screen in Robolectric. The start-camera preference must round-trip through
 * AppPrefs and the switch of a second activity, the camera button must finish with an InputCamera
 * result, and a visible screen must fill rlt_native with an ad view.
 */
package com.elrotor.resolve.photo.ai.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.elrotor.resolve.photo.ai.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.di.AppPrefs;

/** Settings: the start-camera row is stored and shown again; the camera button answers InputCamera. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void startCameraSwitchIsStoredAndCameraButtonAnswers() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The preference starts false, and a click on the whole row, not only on the switch, turns
        // it on.
        assertFalse(AppPrefs.getBoolean("start_camera"));
        settings.findViewById(R.id.rltStartCamera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPrefs.getBoolean("start_camera"));

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((SwitchCompat) again.findViewById(R.id.swStartCamera)).isChecked());
        ((SwitchCompat) again.findViewById(R.id.swStartCamera)).setChecked(false);
        // Setting the switch directly writes the preference at once, with no looper idle in
        // between.
        assertFalse(AppPrefs.getBoolean("start_camera"));

        again.findViewById(R.id.btn_camera).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals("InputCamera", shadowOf(again).getResultIntent().getStringExtra("Type"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void freeUserSeesTheBanner() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        // Half a second of main-looper time lets the banner be created and attached; the slot must
        // then hold exactly one child, an AdView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RelativeLayout slot = settings.findViewById(R.id.rlt_native);
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof AdView);
    }
}
