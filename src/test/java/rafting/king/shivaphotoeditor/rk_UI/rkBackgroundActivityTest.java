/*
 * Tests the background screen under Robolectric through three user actions: tapping a thumbnail,
 * dragging the cut-out, and pressing Done. The screen reads its input from the static EditorState
 * fields. start() therefore seeds those fields with the picture's URI and a 100x100 red bitmap
 * before building the activity, and each test calls it first. The Done test then reads the
 * composed result back from EditorState.currentBitmap.
 */
package rafting.king.shivaphotoeditor.rk_UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import editor.EditorState;
import rafting.king.shivaphotoeditor.R;
import rafting.king.shivaphotoeditor.ScreenFlowTest;

@RunWith(RobolectricTestRunner.class)
public class rkBackgroundActivityTest {

    /** Started as the feather screen starts it, with the feathered cut-out in EditorState. */
    static rkBackgroundActivity start() {
        // The URI is only passed along and compared later; no file is read from it.
        Uri uri = Uri.parse("file:///picture.png");
        EditorState.imageUri = uri;
        EditorState.currentBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Solid red makes the cut-out's pixels recognisable in the composed picture checked by the
        // Done test.
        EditorState.currentBitmap.eraseColor(Color.RED);
        Intent intent = new Intent().setData(uri);
        rkBackgroundActivity activity = Robolectric.buildActivity(rkBackgroundActivity.class, intent).setup().get();
        // Runs the work the activity posted to the main looper during setup, so the thumbnail list
        // and views are ready when the tests query them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void touch(ImageView view, int action, float x, float y) {
        // Down time and event time are the same instant, with meta state 0; each call produces a
        // single event.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void thumbnailChangesBackground() {
        rkBackgroundActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rvbglist);
        // Position 2 is the third thumbnail, which the test expects to show the lbp3 drawable.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
        // sameAs compares size and pixels, so a fresh decode of the same resource matches.
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.lbp3)));
    }

    @Test
    public void dragMovesCutOut() {
        ImageView cutOut = start().findViewById(R.id.erased_image);
        touch(cutOut, MotionEvent.ACTION_DOWN, 40, 40);
        touch(cutOut, MotionEvent.ACTION_MOVE, 90, 70);
        touch(cutOut, MotionEvent.ACTION_UP, 90, 70);

        // The finger moves from (40, 40) to (90, 70), so the cut-out is expected to follow by
        // exactly 50 across and 30 down.
        assertEquals(50f, cutOut.getTranslationX(), 0.01f);
        assertEquals(30f, cutOut.getTranslationY(), 0.01f);
    }

    @Test
    public void doneHandsComposedPictureToTextScreen() throws Exception {
        rkBackgroundActivity activity = start();
        ImageView cutOut = activity.findViewById(R.id.erased_image);
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        Intent next = ScreenFlowTest.awaitStarted(activity);

        assertEquals(rkTextStickerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EditorState.imageUri, next.getData());
        int[] at = new int[2];
        cutOut.getLocationInWindow(at);
        int[] rel = new int[2];
        activity.findViewById(R.id.rel).getLocationInWindow(rel);
        // The cut-out's centre in rel's coordinates: its window position minus rel's, plus half
        // its size. A cut-out at 300 with rel at 100 and width 100 gives x = 250.
        int x = at[0] - rel[0] + cutOut.getWidth() / 2;
        int y = at[1] - rel[1] + cutOut.getHeight() / 2;
        // A red pixel there shows the cut-out was drawn into the picture where it appeared on
        // screen.
        assertEquals(Color.RED, EditorState.currentBitmap.getPixel(x, y));
    }
}
