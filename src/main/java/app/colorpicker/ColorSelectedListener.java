package app.colorpicker;

import android.content.DialogInterface;

/**
 * Told the colour confirmed in a colour-picker dialog and all of its colour slots.
 */
public interface ColorSelectedListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
