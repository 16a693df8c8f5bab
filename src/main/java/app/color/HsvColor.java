package app.color;

import android.graphics.Color;

public final class HsvColor {
    public final float[] hsvValues;
    public int colorInt;
    public float saturation;
    public float hue;
    public float[] hsvCache;

    /**
     * The passed array is copied into a private array, so the caller may reuse it.
     */
    public HsvColor(float hue, float saturation, float[] hsvValues) {
        this.hsvValues = new float[3];
        setHsv(hue, saturation, hsvValues);
    }

    /**
     * Returns one shared array holding the stored hue and saturation plus the given value; each
     * call overwrites the previous result.
     */
    public final float[] withValue(float value) {
        final float[] cache = hsvCache;
        final float[] values = hsvValues;
        if (cache == null) {
            hsvCache = values.clone();
        }
        hsvCache[0] = values[0];
        hsvCache[1] = values[1];
        hsvCache[2] = value;
        return hsvCache;
    }

    public final void setHsv(float hue, float saturation, float[] hsvValues) {
        this.hue = hue;
        this.saturation = saturation;
        this.hsvValues[0] = hsvValues[0];
        this.hsvValues[1] = hsvValues[1];
        this.hsvValues[2] = hsvValues[2];
        // colorInt follows hsvValues only; the hue and saturation fields play no part in it.
        colorInt = Color.HSVToColor(this.hsvValues);
    }
}
