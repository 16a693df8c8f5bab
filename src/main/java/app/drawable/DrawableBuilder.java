/*
 * Chained setters store a corner radius, two colours and a ripple flag, and build() makes a new
 * rounded GradientDrawable from them, wrapped in a RippleDrawable only when enableRipple was
 * called.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

/** Builds a rounded background, optionally with a touch ripple. */
public final class DrawableBuilder {
    private int cornerRadius;
    private boolean ripple;
    private int rippleColor;
    private int backgroundColor;

    public DrawableBuilder setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public DrawableBuilder enableRipple() {
        this.ripple = true;
        return this;
    }

    public DrawableBuilder setRippleColor(int rippleColor) {
        this.rippleColor = rippleColor;
        return this;
    }

    public DrawableBuilder setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public Drawable build() {
        GradientDrawable shape = new GradientDrawable();
        // Unset fields stay 0, so a builder with no setters gives square corners and a transparent
        // fill (colour 0).
        shape.setCornerRadius(cornerRadius);
        shape.setColor(backgroundColor);
        if (!ripple) {
            return shape;
        }
        // The mask copies the shape's outline so the ripple stays inside the rounded corners; only
        // its opacity matters, not its white.
        GradientDrawable mask = new GradientDrawable();
        mask.setCornerRadius(cornerRadius);
        mask.setColor(Color.WHITE);
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), shape, mask);
    }
}
