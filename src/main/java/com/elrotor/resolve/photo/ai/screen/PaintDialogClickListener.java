/*
 * Adapts the color picker's selection callback to PaintActivity. The position fixed at
 * construction is passed, along with the dialog, the chosen color and the full color array, to the
 * static PaintActivity.onColorSelected.
 */
package com.elrotor.resolve.photo.ai.screen;

import android.content.DialogInterface;

import app.colorpicker.ColorSelectedListener;

/**
 * Forwards a color picker selection to {@code PaintActivity} together with {@code position}.
 */
public final class PaintDialogClickListener implements ColorSelectedListener {

    public final PaintActivity activity;
    public final int position;

    public PaintDialogClickListener(PaintActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        PaintActivity.onColorSelected(activity, position, dialog, selectedColor, allColors);
    }
}
