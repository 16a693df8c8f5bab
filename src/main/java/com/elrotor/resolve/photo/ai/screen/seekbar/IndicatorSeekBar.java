/*
 * Draws a horizontal slider that holds a whole number from 1 to 50 and turns touches into values.
 * Touch handling and drawing use the same mapping between the track's ends and the value range, so
 * an x that is read as a value is also where that value is drawn. Each change of value passes
 * through update, which clamps it, redraws the view and reports to the listener. The tracking flag
 * is true from touch down until up or cancel, and while it is set the thumb is drawn larger with a
 * value bubble above it.
 */
package com.elrotor.resolve.photo.ai.screen.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The app's seek bar for whole values from {@link #MIN} to {@link #MAX}: a track, a thumb, and
 * while the thumb is dragged an indicator above it with the value.
 */
public class IndicatorSeekBar extends View {
    public static final int MIN = 1;
    public static final int MAX = 50;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, read once in the constructor; every size below is given in dp and multiplied
     * by it.
     */
    private final float density;
    /**
     * Starts at MIN, so a bar that has not been touched or set shows 1 with its thumb at the left
     * end of the track.
     */
    private int progress = MIN;
    private boolean tracking;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.parseColor("#BDBDBD"));
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#1E88E5"));
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the thumb (clamped to MIN..MAX) and reports the new value as when dragged. */
    public void setProgress(float progress) {
        update(Math.round(progress));
    }

    /**
     * Clamps first, then redraws only if the value changed, but reports every call: dragging
     * within one value step sends onSeeking again with the same number.
     */
    private void update(int value) {
        // Out-of-range input is pulled in, so a touch left of the track gives 1 and one right of
        // it gives 50.
        value = Math.max(MIN, Math.min(MAX, value));
        if (value != progress) {
            progress = value;
            invalidate();
        }
        if (listener != null) {
            listener.onSeeking(new SeekParams(progress));
        }
    }

    private float trackStart() {
        return getPaddingLeft() + 12 * density;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - 12 * density;
    }

    private float thumbX() {
        // Worked example: with trackStart 20 px and trackEnd 510 px, progress 25 puts the thumb at
        // 20 + 490 * 24 / 49 = 260 px. The arithmetic is done in float, so there is no integer
        // truncation.
        return trackStart() + (trackEnd() - trackStart()) * (progress - MIN) / (MAX - MIN);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 56 dp plus vertical padding, and resolveSize lets an exact or smaller parent
        // limit win. The width comes from the parent's spec.
        int height = resolveSize((int) (56 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float width = trackEnd() - trackStart();
        // This is the reverse of thumbX: x = 260 px on the track above gives 1 + round(240 / 490 *
        // 49) = 25. If the track has no width yet, for example before layout, the value is kept
        // unchanged.
        int value = width <= 0 ? progress
                : MIN + Math.round((event.getX() - trackStart()) / width * (MAX - MIN));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once the thumb is
                    // touched.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    // Start is reported before update, so the listener sees onStartTrackingTouch
                    // before the first onSeeking of a drag.
                    listener.onStartTrackingTouch(this);
                }
                update(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                update(value);
                return true;
            // Lifting does not read the touch position, so the final value is the one set by the
            // last down or move event.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                // Redraws to remove the bubble and shrink the thumb now that tracking is false.
                invalidate();
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track's centre line sits 14 dp above the bottom padding, which leaves room above it
        // for the bubble.
        float cy = getHeight() - getPaddingBottom() - 14 * density;
        float thumb = thumbX();
        canvas.drawLine(trackStart(), cy, trackEnd(), cy, trackPaint);
        canvas.drawLine(trackStart(), cy, thumb, cy, progressPaint);
        canvas.drawCircle(thumb, cy, (tracking ? 10 : 8) * density, progressPaint);
        if (tracking) {
            // The bubble is 32 dp wide and 24 dp tall, and its bottom edge sits 20 dp above the
            // line, clear of the 10 dp tracking thumb.
            float top = cy - 44 * density;
            canvas.drawRoundRect(thumb - 16 * density, top, thumb + 16 * density, top + 24 * density,
                    6 * density, 6 * density, progressPaint);
            canvas.drawText(String.valueOf(progress), thumb, top + 17 * density, textPaint);
        }
    }
}
