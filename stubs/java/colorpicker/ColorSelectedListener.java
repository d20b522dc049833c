package colorpicker;

/** Stand-in for the colour picker library's ColorSelectedListener: told of each colour tapped. */
public interface ColorSelectedListener {
    void onColorSelected(int selectedColor);
}
