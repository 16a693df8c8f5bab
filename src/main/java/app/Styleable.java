package app;

import com.elrotor.resolve.photo.ai.R;

/** Attributes of CustomTextView and CustomButton: [0] the font name, [1] the text size. */
public final class Styleable {
    public static final int[] customViewAttrs = {R.attr.customFont, R.attr.customTextSize};

    private Styleable() {
    }
}
