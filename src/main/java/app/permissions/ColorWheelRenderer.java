package app.permissions;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.color.HsvColor;

import java.util.List;

/**
 * Lays out and draws the colour picker's wheel. Each dot is an {@link HsvColor} whose {@code x}
 * and {@code y} fields hold the dot's centre and whose HSV values hold its colour at full value.
 */
public interface ColorWheelRenderer {
    /** Lays the dots out for a wheel of the given radius about (cx, cy), replacing those in dots. */
    void layout(List<HsvColor> dots, float cx, float cy, float radius, int density);

    /** Draws the dots laid out for that radius and density at the given HSV value and alpha (0 to 1). */
    void draw(Canvas canvas, List<HsvColor> dots, Paint paint, float radius, int density, float value, float alpha);
}
