package rafting.king.shivaphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageHelperTest {

    /**
     * The flattened picture is trimmed to its non-transparent pixels, faint ones included; with
     * nothing drawn there are no bounds, and the picture is handed on as it is.
     */
    @Test
    public void processBitmapTrimsToNonTransparentBounds() {
        Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        bitmap.setPixel(10, 20, Color.RED);
        // Alpha 1 is the faintest non-transparent value, and it still counts as drawn.
        bitmap.setPixel(29, 49, Color.argb(1, 0, 0, 255));

        Bitmap trimmed = ImageHelper.processBitmap(bitmap);

        // The bounds are inclusive: x from 10 to 29 gives a width of 20, and y from 20 to 49 gives
        // a height of 30.
        assertEquals(20, trimmed.getWidth());
        assertEquals(30, trimmed.getHeight());
        assertEquals(Color.RED, trimmed.getPixel(0, 0));
        assertEquals(1, Color.alpha(trimmed.getPixel(19, 29)));
        Bitmap empty = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        // An all-transparent bitmap has no bounds, so the same object comes back rather than a
        // copy.
        assertSame(empty, ImageHelper.processBitmap(empty));
    }
}
