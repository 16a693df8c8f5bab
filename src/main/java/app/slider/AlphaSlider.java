/*
 * ColorSlider calls these hooks while drawing and on touch; the value is the colour's alpha, and
 * each touched value goes to the picker's setAlphaValue.
 */
package app.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Sets the picked colour's alpha: clear at the left, opaque at the right, over a checkerboard.
 */
public class AlphaSlider extends ColorSlider {
    /** Draws the checkerboard's dark squares. */
    public Paint patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Fills under the handle, so a translucent handle shows against it. */
    public Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AlphaSlider(Context context) {
        super(context);
    }

    @Override
    protected float valueOf(int color) {
        // Alpha 0 to 255 scaled to 0 to 1: alpha 128 gives about 0.502.
        return Color.alpha(color) / 255f;
    }

    @Override
    protected void drawBar(Canvas canvas, float left, float top, float right, float bottom) {
        // Squares are half the bar's height, so each column has room for one dark square, which
        // alternates between the top and bottom row; the last column is cut at the right edge.
        float square = (bottom - top) / 2f;
        patternPaint.setColor(Color.LTGRAY);
        int column = 0;
        for (float x = left; x < right; x += square, column++) {
            float end = Math.min(x + square, right);
            canvas.drawRect(x, column % 2 == 0 ? top : top + square, end, column % 2 == 0 ? top + square : bottom,
                    patternPaint);
        }
        // Alpha is forced opaque first, so the ramp runs from the colour's RGB at alpha 0 to full
        // alpha whatever the current alpha is.
        int opaque = color | 0xFF000000;
        barPaint.setShader(new LinearGradient(left, 0f, right, 0f, opaque & 0x00FFFFFF, opaque,
                Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, barPaint);
    }

    @Override
    protected void drawHandleBackground(Canvas canvas, float x, float y, float radius) {
        clearPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, radius, clearPaint);
    }

    @Override
    protected int handleColor() {
        // Current alpha over the colour's RGB: value 0.5 rounds 127.5 to 128, alpha 0x80.
        return (Math.round(value * 255) << 24) | (color & 0x00FFFFFF);
    }

    @Override
    protected void onValueChanged(float value) {
        if (colorPicker != null) {
            colorPicker.setAlphaValue(value, this);
        }
    }
}
