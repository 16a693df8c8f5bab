package com.elrotor.resolve.photo.ai.screen;

import android.content.DialogInterface;

import app.colorpicker.ColorSelectedListener;

/**
 * Forwards a color picker selection to {@code PaintActivity} together with {@code type}.
 */
public final class PaintDialogClickListener implements ColorSelectedListener {

    public final PaintActivity listener;
    public final int type;

    public PaintDialogClickListener(PaintActivity listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    /**
     * The type fixed at construction goes with every selection, so the handler can tell which
     * picker produced the color.
     */
    public final void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        PaintActivity.onColorSelected(listener, type, dialog, selectedColor, allColors);
    }
}
