/*
 * Holds one HSV color with an x/y position, plus its own copy of the three HSV components and the
 * packed ARGB int derived from them. setHsv refreshes all of these together, and withValue builds
 * a brightness variant in a reusable array.
 */
package app.color;

import android.graphics.Color;

public final class HsvColor {
    public final float[] hsvValues;
    public int colorInt;
    public float y;
    public float x;
    public float[] hsvCache;

    /**
     * Allocates a private three-slot array, so later changes to the caller's array do not reach
     * this object.
     */
    public HsvColor(float x, float y, float[] hsvValues) {
        this.hsvValues = new float[3];
        setHsv(x, y, hsvValues);
    }

    /**
     * Every call returns the same hsvCache array, so a new call overwrites the previous result;
     * e.g. hsvValues {120, 0.5, 1} with withValue(0.2) gives {120, 0.5, 0.2}.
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

    /**
     * The input array needs at least three elements; e.g. {0, 1, 1} yields colorInt 0xFFFF0000,
     * opaque red.
     */
    public final void setHsv(float x, float y, float[] hsvValues) {
        this.x = x;
        this.y = y;
        this.hsvValues[0] = hsvValues[0];
        this.hsvValues[1] = hsvValues[1];
        this.hsvValues[2] = hsvValues[2];
        // colorInt follows hsvValues only; the x and y fields play no part in it.
        colorInt = Color.HSVToColor(this.hsvValues);
    }
}
