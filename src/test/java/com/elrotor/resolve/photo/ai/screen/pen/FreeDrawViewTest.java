/*
 * Checks FreeDrawView's undo and redo bookkeeping by drawing strokes with synthetic touch events
 * and reading the counts the view reports through its PathRedoUndoCountChangeListener.
 */
package com.elrotor.resolve.photo.ai.screen.pen;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FreeDrawViewTest {
    /**
     * Index 0 holds the last undo count reported and index 1 the last redo count; an array lets
     * the anonymous listener write them.
     */
    private final int[] counts = new int[2];

    /**
     * One stroke is a down, move and up sequence sharing one down time, 10 ms apart, from x 10 to
     * 90 and from y to y + 10. Each full sequence adds one undoable path.
     */
    private static void stroke(FreeDrawView view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, y + 10, 0));
    }

    @Test
    public void strokesUndoAndRedoOneAtATimeOrAll() {
        FreeDrawView view = new FreeDrawView(RuntimeEnvironment.getApplication());
        view.setPathRedoUndoCountChangeListener(new PathRedoUndoCountChangeListener() {
            @Override
            public void onUndoCountChanged(int count) {
                counts[0] = count;
            }

            @Override
            public void onRedoCountChanged(int count) {
                counts[1] = count;
            }
        });
        stroke(view, 10);
        stroke(view, 40);
        assertEquals(2, counts[0]);
        view.undoLast();
        assertEquals(1, counts[0]);
        assertEquals(1, counts[1]);
        view.redoLast();
        assertEquals(2, counts[0]);
        assertEquals(0, counts[1]);
        view.undoAll();
        assertEquals(0, counts[0]);
        assertEquals(2, counts[1]);
        // After undoAll the counts are 0 and 2; this redo makes them 1 and 1, so the new stroke
        // below then has a redo entry to drop.
        view.redoLast();
        stroke(view, 70);
        // A new stroke drops what was left to redo.
        assertEquals(2, counts[0]);
        assertEquals(0, counts[1]);
    }
}
