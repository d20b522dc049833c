package editor;

import android.graphics.Typeface;

import rafting.king.shivaphotoeditor.AppStarting;
import rafting.king.shivaphotoeditor.TypefaceCache;

/**
 * Fonts the screens set on their labels without passing a context.
 */
public enum FontStyles {
    /** The app font of labels and tool names. */
    TEXTSTYLE("font1.ttf");

    private final String assetPath;

    FontStyles(String assetPath) {
        this.assetPath = assetPath;
    }

    /**
     * Loads the font through TypefaceCache from the running application's assets.
     */
    public Typeface getTypeface() {
        return TypefaceCache.loadTypeface(AppStarting.getInstance().getAssets(), assetPath);
    }
}
