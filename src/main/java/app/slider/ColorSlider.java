package app.slider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.color.ColorPickerView;

/**
 * A horizontal colour slider: a bar drawn by the subclass, with a round handle whose place is the
 * value (0 at the left, 1 at the right). Dragging the handle tells the colour picker.
 */
public abstract class ColorSlider extends View {
    /** Draws the bar's colours. */
    public Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Fills the handle. */
    public Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Punches the handle's outline out of the bar (a CLEAR paint). */
    public Paint clearingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected ColorPickerView colorPicker;
    protected int color = Color.WHITE;
    protected float value = 1f;
    private boolean showBorder;
    private final Paint borderLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bar;

    public ColorSlider(Context context) {
        super(context);
        borderLine.setStyle(Paint.Style.STROKE);
        borderLine.setColor(Color.GRAY);
    }

    public void setColorPicker(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
    }

    /** Shows this colour; the handle moves to the colour's value. */
    public void setColor(int color) {
        this.color = color;
        value = valueOf(color);
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    /** Where this colour puts the handle, 0 to 1. */
    protected abstract float valueOf(int color);

    /** Draws the bar in the given rectangle. */
    protected abstract void drawBar(Canvas canvas, float left, float top, float right, float bottom);

    /** The handle's colour at the current value. */
    protected abstract int handleColor();

    /** Tells the picker the value the user set. */
    protected abstract void onValueChanged(float value);

    /** Draws under the handle's colour (a translucent handle shows it). */
    protected void drawHandleBackground(Canvas canvas, float x, float y, float radius) {
    }

    private float handleRadius() {
        return getHeight() / 2f * 0.8f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float r = handleRadius();
                float width = getWidth() - 2 * r;
                if (width > 0) {
                    value = Math.max(0f, Math.min(1f, (event.getX() - r) / width));
                    onValueChanged(value);
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (bar == null || bar.getWidth() != width || bar.getHeight() != height) {
            bar = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        bar.eraseColor(Color.TRANSPARENT);
        Canvas barCanvas = new Canvas(bar);
        float r = handleRadius();
        float top = height / 2f - height / 6f;
        float bottom = height / 2f + height / 6f;
        drawBar(barCanvas, r, top, width - r, bottom);
        if (showBorder) {
            barCanvas.drawRect(r, top, width - r, bottom, borderLine);
        }
        float x = r + value * (width - 2 * r);
        float y = height / 2f;
        barCanvas.drawCircle(x, y, r * 0.75f + 2f, clearingPaint);
        canvas.drawBitmap(bar, 0f, 0f, null);
        drawHandleBackground(canvas, x, y, r * 0.75f);
        solidPaint.setColor(handleColor());
        canvas.drawCircle(x, y, r * 0.75f, solidPaint);
    }
}
