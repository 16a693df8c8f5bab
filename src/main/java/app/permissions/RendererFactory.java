/*
 * getRenderer returns a new WheelRenderer per call, and type 2 only sets the flower flag. layout
 * fills the caller's list with dot centres and colours; draw paints that list, recomputing the dot
 * size from radius and density, so both calls need the same pair.
 */
package app.permissions;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.color.HsvColor;

import java.util.List;

/**
 * Colour-wheel renderers: 2 is a flower whose dots grow towards the rim, any other type a wheel of
 * equal dots. Hue runs round the wheel, saturation from the centre outwards, in rings of dots.
 */
public final class RendererFactory {
    private RendererFactory() {
    }

    public static ColorWheelRenderer getRenderer(int type) {
        return new WheelRenderer(type == 2);
    }

    private static final class WheelRenderer implements ColorWheelRenderer {
        private final boolean flower;

        WheelRenderer(boolean flower) {
            this.flower = flower;
        }

        private static float dotSize(float radius, int density) {
            // Radius over twice the ring count, less 10% for gaps: radius 100, density 5 gives 100
            // / 5 / 2 * 0.9 = 9.
            return radius / Math.max(2, density) / 2f * 0.9f;
        }

        @Override
        public void layout(List<HsvColor> dots, float cx, float cy, float radius, int density) {
            dots.clear();
            if (radius <= 0) {
                return;
            }
            // At least two rings, so rings - 1 below is never zero.
            int rings = Math.max(2, density);
            float size = dotSize(radius, density);
            float inner = radius - size;
            for (int ring = 0; ring < rings; ring++) {
                float distance = inner * ring / (rings - 1);
                // The centre ring is one dot; others fit as many dots of diameter 2 * size as the
                // circumference holds, at least 6: distance 22.75, size 9 gives about 142.9 / 18,
                // truncated to 7.
                int count = ring == 0 ? 1 : Math.max(6, (int) (2 * Math.PI * distance / (2 * size)));
                for (int i = 0; i < count; i++) {
                    double angle = 2 * Math.PI * i / count + (ring % 2 == 1 ? Math.PI / count : 0);
                    float x = (float) (cx + distance * Math.cos(angle));
                    // Subtracting the sine puts angle 0 at the right and runs hue anticlockwise on
                    // screen, since screen y grows downward.
                    float y = (float) (cy - distance * Math.sin(angle));
                    float hue = (float) Math.toDegrees(angle) % 360f;
                    // Saturation is 0 at the centre and 1 on the outer ring.
                    dots.add(new HsvColor(x, y, new float[]{hue, distance / inner, 1f}));
                }
            }
        }

        @Override
        public void draw(Canvas canvas, List<HsvColor> dots, Paint paint, float radius, int density, float value,
                         float alpha) {
            float size = dotSize(radius, density);
            paint.setStyle(Paint.Style.FILL);
            for (HsvColor dot : dots) {
                float saturation = dot.hsvValues[1];
                paint.setColor(Color.HSVToColor(Math.round(alpha * 255), dot.withValue(value)));
                canvas.drawCircle(dot.x, dot.y, flower ? size * (0.6f + 0.9f * saturation) : size, paint);
            }
        }
    }
}
