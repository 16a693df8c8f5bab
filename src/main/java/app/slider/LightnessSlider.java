/*
 * The value is the colour's HSV value; the bar ramps from black to the same hue and saturation at
 * full value, and the handle shows that hue at the slider's value.
 */
package app.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * Sets the picked colour's lightness (HSV value): black at the left, the full colour at the right.
 */
public class LightnessSlider extends ColorSlider {
    public LightnessSlider(Context context) {
        super(context);
    }

    private float[] hsv() {
        // A fresh array per call, so callers can change an entry without touching color.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv;
    }

    @Override
    protected float valueOf(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    @Override
    protected void drawBar(Canvas canvas, float left, float top, float right, float bottom) {
        float[] full = hsv();
        // Full value keeps the ramp's right end bright even when the current colour is dark.
        full[2] = 1f;
        barPaint.setShader(new LinearGradient(left, 0f, right, 0f, Color.BLACK, Color.HSVToColor(full),
                Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, barPaint);
    }

    @Override
    protected int handleColor() {
        float[] hsv = hsv();
        hsv[2] = value;
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void onValueChanged(float value) {
        if (colorPicker != null) {
            colorPicker.setLightness(value, this);
        }
    }
}
