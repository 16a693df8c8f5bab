package com.elrotor.resolve.photo.ai.screen;

import android.content.DialogInterface;

/**
 * Forwards a color picker selection to {@code PaintActivity$4} together with {@code type}.
 */
public final class PaintDialogClickListener {

    public final PaintActivity$4 listener;
    public final int type;

    public PaintDialogClickListener(PaintActivity$4 listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    /**
     * The type fixed at construction goes with every selection, so the handler can tell which
     * picker produced the color.
     */
    public final void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        PaintActivity$4.onColorSelected(listener, type, dialog, selectedColor, allColors);
    }
}
