/*
 * Checks the feather screen's seek bar and Done button in a single test. The test writes a 300x200
 * blue PNG to the cache and loads it at width 150 as the erased picture. It then confirms three
 * things: progress 0 hands on that exact bitmap instance, progress 10 yields an opaque blue centre
 * with soft, transparent-edged sides, and returning to 0 after a feather restores the original
 * instance. Shared state flows through EditorState.currentBitmap, which Done replaces.
 */
package rafting.king.shivaphotoeditor.rk_UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import editor.EditorState;
import rafting.king.shivaphotoeditor.ImageHelper;
import rafting.king.shivaphotoeditor.R;

@RunWith(RobolectricTestRunner.class)
public class rkFeatherActivityTest {

    @Test
    public void featherGivesSoftEdges() throws Exception {
        // The picked picture, and the eraser's result: that picture at a set width.
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "picked.png");
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(file);
        EditorState.imageUri = uri;
        // The later checks read column 75 and row 50 of the result, so the picture loaded here has
        // to be at least that large.
        EditorState.currentBitmap = ImageHelper.loadBitmap(uri, context, 150);
        rkFeatherActivity activity = Robolectric.buildActivity(rkFeatherActivity.class,
                new Intent().setData(uri)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Back at 0 after a feather, Done hands on the unfeathered picture that is shown.
        Bitmap erased = EditorState.currentBitmap;
        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        // setProgress from code does not call onStopTrackingTouch, so the test calls the listener
        // itself, the way a finished drag would. Progress goes to 10 and then back to 0.
        for (int progress : new int[]{10, 0}) {
            seekBar.setProgress(progress);
            shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        }
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        // assertSame demands the very same instance, not an equal copy.
        assertSame(erased, EditorState.currentBitmap);

        seekBar.setProgress(10);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(activity).clickMenuItem(R.id.menu_done);

        assertEquals(rkBackgroundActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap feathered = EditorState.currentBitmap;
        // Pixel (75, 50) is the middle of the row, which feathering is expected to leave fully
        // opaque and unchanged.
        assertEquals(255, Color.alpha(feathered.getPixel(75, 50)));
        assertEquals(Color.BLUE, feathered.getPixel(75, 50));
        boolean soft = false;
        // Scans the left half of row 50; a single alpha strictly between 0 and 255 counts as a
        // soft edge.
        for (int x = 0; x < 75; x++) {
            int alpha = Color.alpha(feathered.getPixel(x, 50));
            soft |= alpha > 0 && alpha < 255;
        }
        assertTrue(soft);
        // The leftmost pixel of the row must end fully transparent.
        assertEquals(0, Color.alpha(feathered.getPixel(0, 50)));

        // Back on this screen after Done, feathering starts again from the unfeathered picture.
        seekBar.setProgress(0);
        // After the previous Done stored a feathered bitmap, progress 0 must still give back the
        // erased original, so feathering never builds on its own earlier output.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertSame(erased, EditorState.currentBitmap);
    }
}
