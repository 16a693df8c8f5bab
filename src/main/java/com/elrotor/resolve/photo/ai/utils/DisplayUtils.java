/*
 * Gives the screen's width and height in pixels as a Point, read from the display metrics of the
 * context's resources.
 */
package com.elrotor.resolve.photo.ai.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen measures.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** The screen's width and height in pixels. */
    public static Point getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
