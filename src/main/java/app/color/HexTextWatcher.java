/*
 * Keeps a ColorPickerView in step with a text field: each edit is parsed as a color and pushed
 * into the picker. The other two TextWatcher callbacks do nothing.
 */
package app.color;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

public final class HexTextWatcher implements TextWatcher {
    public final ColorPickerView picker;

    public HexTextWatcher(final ColorPickerView picker) {
        this.picker = picker;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Nothing
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Color.parseColor throws IllegalArgumentException on input it cannot read, such as a
            // half-typed "#FF1". The catch then leaves the picker on its last color until the text
            // parses.
            final int color = Color.parseColor(s.toString());
            picker.setColor(color, false);
            picker.update();
            picker.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
