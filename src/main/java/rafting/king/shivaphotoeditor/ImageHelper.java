package rafting.king.shivaphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads, sizes and trims the bitmaps the editing screens pass along.
 */
public class ImageHelper {

    /**
     * Converts density-independent pixels to whole screen pixels.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Decodes the picture at uri through the ContentResolver and scales it to width, keeping its
     * aspect ratio, so two loads at the same width give the same height. The result is mutable.
     * A Uri that cannot be opened throws IllegalArgumentException.
     */
    public static Bitmap loadBitmap(Uri uri, Context context, int width) {
        Bitmap decoded;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read " + uri, e);
        }
        int height = Math.round((float) decoded.getHeight() * width / decoded.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        return scaled.isMutable() ? scaled : scaled.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Draws the drawable resource stretched over a new width x height bitmap.
     */
    public static Bitmap loadResourceBitmap(Context context, int resId, int width, int height) {
        Drawable drawable = context.getResources().getDrawable(resId);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Trims the flattened picture to the bounds of its non-transparent pixels, so empty margins
     * around it are not carried on to the next screen. A fully transparent bitmap is returned as
     * it is.
     */
    public static Bitmap processBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((pixels[y * width + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
