package rafting.king.shivaphotoeditor;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches typefaces loaded from assets by path, so each font file is created once per process.
 */
public final class TypefaceCache {

    private static final Map<String, Typeface> cache = new HashMap<>();

    public static Typeface loadTypeface(AssetManager manager, String assetPath) {
        // The map is a plain HashMap, so every read and write goes through this lock.
        synchronized (cache) {
            try {
                if (!cache.containsKey(assetPath)) {

                    Typeface typeface = Typeface.createFromAsset(manager, assetPath);
                    cache.put(assetPath, typeface);

                    return typeface;
                }
                return cache.get(assetPath);
            } catch (Exception e) {
                // A failed load is cached as null. containsKey then returns true, so later calls
                // return null without retrying.
                cache.put(assetPath, null);
                return null;
            }

        }
    }


}
