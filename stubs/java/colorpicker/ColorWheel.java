package colorpicker;

/** Stand-in for the colour picker library's ColorWheel: only its wheel types. */
public class ColorWheel {
    /** How the colours are laid out; the stand-in dialog shows every type as one row. */
    public enum WheelType { FLOWER }
}
