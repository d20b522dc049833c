package colordialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import colorpicker.ColorSelectedListener;
import colorpicker.ColorWheel;

/**
 * Stand-in for the colour picker library's dialog builder: a dialog with a strip showing the chosen
 * colour over a row of `density` swatches spaced around the hue circle; a tap on a swatch chooses it.
 */
public class ColorDialogBuilder {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int selectedColor = Color.WHITE;
    private int density = 10;
    private Integer[] colors;
    private ColorSelectedListener selectedListener;

    private ColorDialogBuilder(Context context, int theme) {
        this.context = context;
        builder = new AlertDialog.Builder(context, theme);
    }

    public static ColorDialogBuilder create(Context context, int theme) {
        return new ColorDialogBuilder(context, theme);
    }

    public ColorDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /** The colour chosen until a swatch is tapped. */
    public ColorDialogBuilder setInitialColor(int color) {
        selectedColor = color;
        return this;
    }

    /**
     * Ignored in this stub; the library draws its wheel according to this type.
     */
    public ColorDialogBuilder setWheelType(ColorWheel.WheelType type) {
        return this;
    }

    /** How many swatches are shown. */
    public ColorDialogBuilder setDensity(int density) {
        this.density = density;
        return this;
    }

    public ColorDialogBuilder setOnColorSelectedListener(ColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    /** The positive button hands the chosen colour and the shown ones to the listener. */
    public ColorDialogBuilder setPositiveButton(String text, final ColorPickListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onColorPicked(dialog, selectedColor, colors));
        return this;
    }

    public ColorDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Builds the dialog with the chosen-colour strip and the swatch row. */
    public AlertDialog build() {
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final View chosen = new View(context);
        chosen.setBackgroundColor(selectedColor);
        content.addView(chosen, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
        LinearLayout row = new LinearLayout(context);
        content.addView(row);
        colors = new Integer[density];
        for (int i = 0; i < density; i++) {
            final int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            colors[i] = color;
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                selectedColor = color;
                chosen.setBackgroundColor(color);
                if (selectedListener != null) {
                    selectedListener.onColorSelected(color);
                }
            });
            row.addView(swatch, new LinearLayout.LayoutParams(0, size, 1f));
        }
        builder.setView(content);
        return builder.create();
    }
}
