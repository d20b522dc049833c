package colordialog;

import android.content.DialogInterface;

/** Stand-in for the colour picker library's ColorPickListener: given the chosen colour and the shown ones on OK. */
public interface ColorPickListener {
    void onColorPicked(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
