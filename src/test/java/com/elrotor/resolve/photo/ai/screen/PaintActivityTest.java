/*
 * Drives the paint screen in Robolectric with synthetic touch events and clicks, then reads its
 * counters, its chosen colour and its result. The touch and stroke helpers turn coordinates into
 * gestures on any view, and stroke is package-visible because the solve-flow test reuses it. Each
 * test builds a fresh visible activity and idles the main looper, so queued layout and listener
 * work has run before anything is read.
 */
package com.elrotor.resolve.photo.ai.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.color.ColorPickerView;

import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.screen.pen.FreeDrawView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PaintActivityTest {

    /**
     * Sends one event straight through dispatchTouchEvent, using the current uptime as both down
     * time and event time, with no meta state.
     */
    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * A down, a move and an up that go right and down in two steps; stroke(view, 40) touches (20,
     * 40), then (80, 50), and ends at (140, 60).
     */
    static void stroke(View view, float y) {
        touch(view, MotionEvent.ACTION_DOWN, 20, y);
        touch(view, MotionEvent.ACTION_MOVE, 80, y + 10);
        touch(view, MotionEvent.ACTION_UP, 140, y + 20);
    }

    /**
     * Depth-first search of the view tree that returns the first ColorPickerView it meets,
     * visiting a group's children in index order, or null when there is none.
     */
    private static ColorPickerView findPicker(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerView found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void drawUndoRedoPickColourAndSave() {
        PaintActivity activity = Robolectric.buildActivity(PaintActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View draw = activity.findViewById(R.id.free_draw_view);
        TextView undo = activity.findViewById(R.id.tv_undo);
        TextView redo = activity.findViewById(R.id.tv_redo);

        // The frame button halves the drawing frame.
        View frame = activity.findViewById(R.id.cv_frame);
        // The height is read before the click. Requiring it to be above 1 keeps the halving check
        // from passing on a frame that was never laid out, and with integer division a 301 pixel
        // frame is expected at 150.
        int height = frame.getHeight();
        activity.findViewById(R.id.bt_pen_frame).performClick();
        assertTrue(height > 1);
        assertEquals(height / 2, frame.getLayoutParams().height);

        // Two strokes at different heights count as two undo steps. Undoing one moves it to the
        // redo count, and redoing it empties that count, which hides the redo label instead of
        // showing 0.
        stroke(draw, 40);
        stroke(draw, 120);
        assertEquals("2", undo.getText().toString());
        activity.findViewById(R.id.bt_pen_undo).performClick();
        assertEquals("1", undo.getText().toString());
        assertEquals("1", redo.getText().toString());
        activity.findViewById(R.id.bt_pen_redo).performClick();
        assertEquals("2", undo.getText().toString());
        assertEquals(View.GONE, redo.getVisibility());

        // Palette item 0 opens the picker; a touch at the wheel's left edge picks cyan (hue 180).
        RecyclerView palette = activity.findViewById(R.id.rcv_color);
        palette.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = findPicker(dialog.getWindow().getDecorView());
        // Down and up land on the same point, so the picker sees a tap; the 15 degree tolerance
        // below accepts any hue from 165 to 195.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() * 0.08f, picker.getHeight() / 2f);
        touch(picker, MotionEvent.ACTION_UP, picker.getWidth() * 0.08f, picker.getHeight() / 2f);
        // The positive button commits the choice, and the idle runs any queued main-thread work
        // before the activity's last colour is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        float[] hsv = new float[3];
        Color.colorToHSV(PaintActivity.getLastColor(activity), hsv);
        assertEquals(180f, hsv[0], 15f);

        // Saving must give RESULT_OK with type "Paint" and a UriImage whose path names a non-empty
        // file prefixed math_paint_, and the screen must be finishing.
        activity.findViewById(R.id.cv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Paint", result.getStringExtra("Type"));
        File saved = new File(Uri.parse(result.getStringExtra("UriImage")).getPath());
        assertTrue(saved.getName().startsWith("math_paint_") && saved.length() > 0);
        assertTrue(activity.isFinishing());
    }

    /** With the eraser on, a palette colour tints only the swatches: the eraser still paints white. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eraserStaysWhiteWhenAColourIsPicked() {
        // Native graphics mode makes the drawing bitmap hold rendered pixels, so getPixel reflects
        // the stroke. Pixel (20, 40) is where stroke(draw, 40) starts, so it lies on the erased
        // path.
        PaintActivity activity = Robolectric.buildActivity(PaintActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        FreeDrawView draw = activity.findViewById(R.id.free_draw_view);
        activity.findViewById(R.id.bt_eraser).performClick();
        RecyclerView palette = activity.findViewById(R.id.rcv_color);
        palette.findViewHolderForAdapterPosition(2).itemView.performClick();
        stroke(draw, 40);
        assertEquals(Color.WHITE, draw.getDrawBitmap().getPixel(20, 40));
    }
}
