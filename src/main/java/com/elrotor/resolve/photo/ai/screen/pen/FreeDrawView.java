/*
 * Moves Stroke objects between two lists: strokes, which onDraw paints in order, and undone, from
 * whose end redo takes. The stroke under the finger lives in current until ACTION_UP adds it to
 * strokes or ACTION_CANCEL drops it. Every change to either list goes through changed(), which
 * redraws and reports both sizes to the count listener. Colour, width and dash are read only when
 * a stroke starts, so setting them changes later strokes and not the ones already drawn.
 */
package com.elrotor.resolve.photo.ai.screen.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The app's free-hand drawing view: each touch from down to up becomes one stroke drawn with the
 * current colour, width and dash setting. Strokes can be undone and redone one at a time or all at
 * once; a new stroke drops what was undone.
 */
public class FreeDrawView extends View {
    private final ArrayList<Stroke> strokes = new ArrayList<>();
    /** Undone strokes, the most recently undone last. */
    private final ArrayList<Stroke> undone = new ArrayList<>();
    /**
     * The stroke being drawn; null between gestures.
     */
    private Stroke current;
    /**
     * The previous touch point, which becomes the control point of the next curve segment.
     */
    private float lastX;
    private float lastY;
    private int paintColor = Color.BLACK;
    private float paintWidth = 5f;
    private boolean dash;
    private PathDrawnListener pathDrawnListener;
    private PathRedoUndoCountChangeListener countListener;

    private static final class Stroke {
        final Path path = new Path();
        final Paint paint;
        /**
         * Set on the first move; ACTION_UP reads it to decide whether the end point needs an
         * offset.
         */
        boolean moved;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    public FreeDrawView(Context context) {
        this(context, null);
    }

    public FreeDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    public void setPaintWidthPx(float widthPx) {
        paintWidth = widthPx;
    }

    /** True draws the following strokes dashed. */
    public void setDash(boolean dash) {
        this.dash = dash;
    }

    public void setOnPathDrawnListener(PathDrawnListener listener) {
        pathDrawnListener = listener;
    }

    public void setPathRedoUndoCountChangeListener(PathRedoUndoCountChangeListener listener) {
        countListener = listener;
    }

    public void undoLast() {
        if (!strokes.isEmpty()) {
            // Example: with strokes [A, B, C], undoLast moves C to undone and redoLast moves it
            // back.
            undone.add(strokes.remove(strokes.size() - 1));
            changed();
        }
    }

    public void redoLast() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            changed();
        }
    }

    public void undoAll() {
        while (!strokes.isEmpty()) {
            // Strokes leave from the end, so [A, B, C] becomes undone [C, B, A]. redoLast then
            // brings back A first, and redoAll rebuilds [A, B, C] in the original order.
            undone.add(strokes.remove(strokes.size() - 1));
        }
        changed();
    }

    public void redoAll() {
        while (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
        }
        changed();
    }

    /** Removes the drawn strokes; what was undone can still be redone. */
    public void clearDraw() {
        strokes.clear();
        // Also drops a stroke still under the finger, so its ACTION_UP adds nothing.
        current = null;
        changed();
    }

    /** Forgets what was undone. */
    public void clearHistory() {
        undone.clear();
        changed();
    }

    public void clearDrawAndHistory() {
        strokes.clear();
        undone.clear();
        current = null;
        changed();
    }

    /** The drawing as it is on screen (background and strokes), at the view's size. */
    public Bitmap getDrawBitmap() {
        // Needs a laid-out view: createBitmap throws IllegalArgumentException for a width or
        // height of 0.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    private Paint newStrokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Round caps would reach into the gaps of a dash, so dashed strokes use butt caps.
        paint.setStrokeCap(dash ? Paint.Cap.BUTT : Paint.Cap.ROUND);
        paint.setColor(paintColor);
        paint.setStrokeWidth(paintWidth);
        if (dash) {
            // The dash is three times the width, with a minimum of 12 px, and the gap is two
            // thirds of the dash. Width 5 gives 15 on and 10 off; width 2 gives 12 and 8.
            float on = Math.max(paintWidth, 4f) * 3f;
            paint.setPathEffect(new DashPathEffect(new float[]{on, on * 2f / 3f}, 0f));
        }
        return paint;
    }

    private void changed() {
        invalidate();
        if (countListener != null) {
            // The undo count is the number of strokes that can be undone, and the redo count the
            // number that can be redone.
            countListener.onUndoCountChanged(strokes.size());
            countListener.onRedoCountChanged(undone.size());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(newStrokePaint());
                current.path.moveTo(x, y);
                lastX = x;
                lastY = y;
                if (pathDrawnListener != null) {
                    pathDrawnListener.onPathStart();
                }
                invalidate();
                // Returning true on down is what makes the view receive the move and up events of
                // the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    // Curves through the midpoints so that the stroke stays smooth.
                    current.path.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
                    current.moved = true;
                    // Example: moving from (0, 0) to (10, 4) ends the segment at (5, 2), and (10,
                    // 4) becomes the next control point.
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    // A tap with no movement still leaves a dot.
                    current.path.lineTo(x, current.moved ? y : y + 0.5f);
                    strokes.add(current);
                    current = null;
                    undone.clear();
                    if (pathDrawnListener != null) {
                        pathDrawnListener.onNewPathDrawn();
                    }
                    changed();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture leaves nothing behind and changes neither count.
                current = null;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        // The unfinished stroke is painted last, over the finished ones.
        if (current != null) {
            canvas.drawPath(current.path, current.paint);
        }
    }
}
