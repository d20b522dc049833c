package editor;

import android.graphics.Typeface;

import config.AppConfig;
import rafting.king.shivaphotoeditor.AppStarting;

/**
 * Fonts the screens set on their labels without passing a context.
 */
public enum FontStyles {
    /** The app font of labels and tool names. */
    TEXTSTYLE;

    /**
     * The app font, loaded from the running application's assets.
     */
    public Typeface getTypeface() {
        // Uses the application instance as the context, so call only after the application has
        // been created.
        return AppConfig.getTypeface(AppStarting.getInstance());
    }
}
