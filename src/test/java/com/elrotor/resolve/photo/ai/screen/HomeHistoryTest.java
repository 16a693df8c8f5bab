/*
 * Clears the history table, then seeds it with one resolved answer and one recent-image row that
 * share an id. The test then drives HomeActivity through its Recent and Pinned tabs. Each step
 * idles the main looper so queued list loads and clicks finish before the checks. The activity is
 * never made visible, so the RecyclerViews are measured and laid out by hand to 1080×1920; this
 * gives findViewHolderForAdapterPosition bound rows to return. Pinning is written straight to the
 * database before the tab switch. Opening the row is expected to start MathResultActivity with the
 * stored answer, and confirming removal is expected to leave the list empty.
 */
package com.elrotor.resolve.photo.ai.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.database.DataManager;
import com.elrotor.resolve.photo.ai.models.ImageDetect;
import com.elrotor.resolve.photo.ai.models.chat.RolePart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.di.AppPrefs;

/** Home's Recent and Pinned tabs: a saved row is shown, pinned, opened and deleted. */
@RunWith(RobolectricTestRunner.class)
public class HomeHistoryTest {

    @Test
    public void savedRowIsShownPinnedOpenedAndDeleted() {
        DataManager data = DataManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        data.getWritableDatabase().delete("history", null, null); // the singleton keeps other tests' rows
        // This answer's id matches the scan's idHistory set below. The later check expects this
        // answer's text in the intent that opens the result.
        data.insertImageRolePart(new RolePart("resolved", "x = 2", "/files/q.jpg", "object-6"));
        ImageDetect scan = new ImageDetect();
        scan.setPathImage("/files/q.jpg");
        scan.setTime("2024-05-06 07:08:09");
        scan.setIdHistory("object-6");
        // Keeps the id returned by insertRecentImage so that updatePinned later targets this same
        // row.
        scan.setId(data.insertRecentImage(scan));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recent = home.findViewById(R.id.recycle_view_recent);
        recent.measure(0, 0);
        recent.layout(0, 0, 1080, 1920);
        assertEquals(1, recent.getAdapter().getItemCount());

        scan.setIsPinned(1);
        data.updatePinned(scan);
        AppPrefs.putBoolean("update_his", true);
        home.findViewById(R.id.btn_pinned).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pinned = home.findViewById(R.id.recycle_view_pin);
        assertEquals(1, pinned.getAdapter().getItemCount());

        home.findViewById(R.id.btn_recent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the list up again after switching back, then lays it out so position 0 has a view
        // holder to click.
        recent = home.findViewById(R.id.recycle_view_recent);
        recent.measure(0, 0);
        recent.layout(0, 0, 1080, 1920);
        recent.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MathResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("x = 2", opened.getStringExtra("result_math"));

        // The remove icon opens an AlertDialog. Clicking its positive button confirms the delete.
        recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rltRemove).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checks both storage and the screen: the row must be gone from the database, and the
        // empty-state view must be showing.
        assertTrue(data.getRecentDetect(home).isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_empty).getVisibility());
    }
}
