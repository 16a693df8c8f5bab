package app.paint;

import android.graphics.Paint;

/**
 * One new anti-aliased paint for the colour picker's parts to set up as they need.
 */
public final class PaintHolder {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
