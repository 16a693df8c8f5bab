package app.color;

import com.elrotor.resolve.photo.ai.R;

/**
 * The colour picker's attributes, read by index: 1 handle drawable, 3 density, 4 initial colour,
 * 6 border drawable, 10 border colour, 12 wheel type (0 circle, 1 flower).
 */
public final class ColorPickerAttrs {
    public static final int[] STYLEABLE = R.styleable.ColorPickerView;

    private ColorPickerAttrs() {
    }
}
