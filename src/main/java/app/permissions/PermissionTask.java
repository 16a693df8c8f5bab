package app.permissions;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.color.HsvColor;

import java.util.List;

/**
 * Draws the colour picker's wheel (the name is the caller's; it is the wheel renderer). Each dot is
 * an {@link HsvColor} whose {@code hue} and {@code saturation} fields hold the dot's centre x and y
 * and whose HSV values hold its colour at full value.
 */
public interface PermissionTask {
    /**
     * Lays the dots out for a wheel of the given radius about (cx, cy), replacing those in dots, and
     * draws them at the given HSV value (lightness) and alpha (0 to 1).
     */
    void render(Canvas canvas, List<HsvColor> dots, Paint paint, float cx, float cy, float radius,
                int density, float value, float alpha);
}
