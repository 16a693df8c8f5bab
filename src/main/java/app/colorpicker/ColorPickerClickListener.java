package app.colorpicker;

import android.content.DialogInterface;

import app.color.ColorPickerView;

/**
 * The colour-picker dialog's confirm button: hands the picker's selected colour and colour slots
 * to the listener.
 */
public final class ColorPickerClickListener implements DialogInterface.OnClickListener {
    public final ColorPickerState state;
    public final ColorSelectedListener listener;

    public ColorPickerClickListener(ColorPickerState state, ColorSelectedListener listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ColorPickerView picker = state.colorPickerView;
        listener.onClick(dialog, picker.getSelectedColor(), picker.getAllColors());
    }
}
