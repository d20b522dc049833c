/*
 * Drives the app's screens through Robolectric the way a user moves between them, checking each
 * hand-off by the intent the current activity starts and then building the next activity from that
 * intent. The splash start button opens home, and back opens rkEndScreen for a result that decides
 * whether the splash finishes. Camera and gallery pictures go to the eraser and then to
 * feathering. The editor saves under AppConfig.saveDir, opens sharing, and the saved file is then
 * listed in my creations. EditorState.currentBitmap is the static bitmap the eraser, feather and
 * editing screens pass between them. Background saves and Glide loads are waited for by idling the
 * main looper.
 */
package rafting.king.shivaphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import config.AppConfig;
import editor.EditorState;
import rafting.king.shivaphotoeditor.rk_UI.rkEditingActivity;
import rafting.king.shivaphotoeditor.rk_UI.rkEndScreen;
import rafting.king.shivaphotoeditor.rk_UI.rkEraserActivity;
import rafting.king.shivaphotoeditor.rk_UI.rkFeatherActivity;
import rafting.king.shivaphotoeditor.rk_UI.rkMainActivity;
import rafting.king.shivaphotoeditor.rk_UI.rkMyCreationActivity;
import rafting.king.shivaphotoeditor.rk_UI.rkSecondSplashActivity;
import rafting.king.shivaphotoeditor.rk_UI.rkShareActivity;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The screens as the app joins them: start, exit prompt, camera and gallery into the eraser, overlay
 * and frame, save and share, my creations.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenFlowTest {
    /**
     * The save directory from AppConfig: saved pictures land here, and my creations lists its
     * files.
     */
    File pictures;

    @Before
    public void mountStorage() {
        // Before each test, external storage reports as mounted, as on a device with storage
        // present.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pictures = new File(AppConfig.saveDir);
    }

    /** Waits for Glide's thumbnail loads, so none decodes after the test. */
    @After
    public void stopImageLoads() {
        Glide.tearDown();
    }

    @Test
    public void startOpensHome() {
        rkSecondSplashActivity splash = Robolectric.buildActivity(rkSecondSplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_start).performClick();
        // getNextStartedActivity returns the intent the click started; its component names the
        // home activity.
        assertEquals(rkMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExit() {
        rkSecondSplashActivity splash = Robolectric.buildActivity(rkSecondSplashActivity.class).setup().get();
        // "no" leaves the splash running; "yes" finishes it.
        assertFalse(answerExitPrompt(splash, R.id.no));
        assertTrue(answerExitPrompt(splash, R.id.yes));
    }

    /** Presses back, answers the exit prompt with the button and hands its result back. */
    private boolean answerExitPrompt(rkSecondSplashActivity splash, int button) {
        // Back does not finish the splash directly; it starts rkEndScreen for a result, fetched on
        // the next line.
        splash.onBackPressed();
        ShadowActivity.IntentForResult prompt = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(rkEndScreen.class.getName(), prompt.intent.getComponent().getClassName());
        rkEndScreen end = Robolectric.buildActivity(rkEndScreen.class, prompt.intent).setup().get();
        end.findViewById(button).performClick();
        // Either button finishes the prompt; only the result it sets differs.
        assertTrue(end.isFinishing());
        // receiveResult delivers the prompt's result code and intent to the splash's
        // onActivityResult, which decides whether the splash finishes.
        shadowOf(splash).receiveResult(prompt.intent, shadowOf(end).getResultCode(), shadowOf(end).getResultIntent());
        return splash.isFinishing();
    }

    @Test
    public void cameraPictureOpensTheEraser() {
        ActivityController<rkMainActivity> controller = Robolectric.buildActivity(rkMainActivity.class).setup();
        rkMainActivity home = controller.get();
        home.findViewById(R.id.imgcam).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture intent carries the URI the camera writes to; the result comes back with null
        // data, so that URI is the only link to the picture.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent toEraser = shadowOf(home).getNextStartedActivity();
        assertEquals(rkEraserActivity.class.getName(), toEraser.getComponent().getClassName());
        // The eraser gets the capture's output URI as its data.
        assertEquals(output, toEraser.getData());

        // A home screen recreated while the camera is open still hands its picture on.
        home.findViewById(R.id.imgcam).performClick();
        // recreate destroys and rebuilds home while the capture is pending; the new instance has
        // to keep the output URI to pass it on, since the result again carries no data.
        rkMainActivity recreated = controller.recreate().get();
        shadowOf(recreated).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        assertEquals(output, shadowOf(recreated).getNextStartedActivity().getData());
    }

    @Test
    public void pickedPictureIsErasedAndFeathered() throws Exception {
        rkMainActivity home = Robolectric.buildActivity(rkMainActivity.class).setup().get();
        home.findViewById(R.id.imggal).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // The request code the gallery pick is started with.
        assertEquals(907, pick.requestCode);
        Bitmap red = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // A solid red 100x50 PNG written to the cache directory stands as the picked picture; its
        // file URI is returned as the pick's data.
        Uri picture = Uri.fromFile(write(new File(home.getCacheDir(), "pick.png"), red, Bitmap.CompressFormat.PNG));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

        rkEraserActivity eraser = Robolectric.buildActivity(rkEraserActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ImageView image = eraser.findViewById(R.id.erase_img);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // A drag along the picture's middle line, from a quarter to three quarters of its width.
        float[] drag = {shown.getWidth() / 4f, shown.getHeight() / 2f, shown.getWidth() * 3 / 4f, shown.getHeight() / 2f};
        // Touch events are in view coordinates, so the bitmap points are mapped through the image
        // matrix. For the 100x50 picture the drag runs from (25, 25) to (75, 25) in bitmap
        // coordinates.
        image.getImageMatrix().mapPoints(drag);
        long t = SystemClock.uptimeMillis();
        // Down, one move and up, at t, t+10 and t+20 ms, make a single stroke.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, drag[0], drag[1], 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, drag[2], drag[3], 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, drag[2], drag[3], 0));
        shadowOf(eraser).clickMenuItem(R.id.menu_done);

        Intent toFeather = shadowOf(eraser).getNextStartedActivity();
        assertEquals(rkFeatherActivity.class.getName(), toFeather.getComponent().getClassName());
        assertEquals(picture, toFeather.getData());
        // The erased result is left in the static EditorState bitmap. Its centre lies on the
        // stroke and is fully transparent, while pixel (1, 1) is away from the stroke and stays
        // red.
        Bitmap erased = EditorState.currentBitmap;
        assertEquals(0, Color.alpha(erased.getPixel(erased.getWidth() / 2, erased.getHeight() / 2)));
        assertEquals(Color.RED, erased.getPixel(1, 1));
        rkFeatherActivity feather = Robolectric.buildActivity(rkFeatherActivity.class, toFeather).setup().get();
        // Lets anything the feather screen posted during setup run before its image is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The feather screen shows the very bitmap the eraser left, not a copy.
        assertSame(erased, ((BitmapDrawable) ((ImageView) feather.findViewById(R.id.main_img)).getDrawable()).getBitmap());
    }

    @Test
    public void savedPictureIsSharedAndListed() throws Exception {
        // A 200x200 noise picture stands as the picture coming into the editor.
        EditorState.currentBitmap = noise(200, 200);
        rkEditingActivity editing = Robolectric.buildActivity(rkEditingActivity.class).setup().get();
        RecyclerView effects = editing.findViewById(R.id.rvoverlay);
        for (int tab : new int[]{R.id.txtOverlay, R.id.txtFrame}) {
            editing.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            effects.findViewHolderForAdapterPosition(1).itemView.performClick();
        }
        shadowOf(editing).clickMenuItem(R.id.menu_done);
        // The save runs in the background, so the share intent is polled for rather than read at
        // once.
        Intent toShare = awaitStarted(editing);
        File saved = new File(toShare.getStringExtra("path"));
        assertEquals(pictures, saved.getParentFile());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, enough to learn the MIME type without decoding
        // pixels.
        bounds.inJustDecodeBounds = true;
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        Bitmap savedPicture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Saved as shown: the whole editor area, the frame's dark red border over the overlay.
        assertEquals(((View) editing.findViewById(R.id.applied_image).getParent()).getWidth(), savedPicture.getWidth());
        int corner = savedPicture.getPixel(2, 2);
        // Pixel (2, 2) lies on the frame's border: red above 130 and green below 30 means the dark
        // red border was drawn over the overlay.
        assertTrue(Color.red(corner) > 130 && Color.green(corner) < 30);
        Bitmap overlay = ((BitmapDrawable) ((ImageView) editing.findViewById(R.id.ol_image)).getDrawable()).getBitmap();
        // The overlay view holds the same pixels as the rkol1 drawable decoded afresh.
        assertTrue(overlay.sameAs(BitmapFactory.decodeResource(editing.getResources(), R.drawable.rkol1)));

        rkShareActivity share = Robolectric.buildActivity(rkShareActivity.class, toShare).setup().get();
        share.findViewById(R.id.btn_share).performClick();
        // The share button starts a chooser wrapping an ACTION_SEND of the saved file as
        // image/jpeg.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Back from sharing goes home with FLAG_ACTIVITY_CLEAR_TOP set.
        share.onBackPressed();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(rkMainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        rkMainActivity main = Robolectric.buildActivity(rkMainActivity.class, home).setup().get();
        main.findViewById(R.id.imgmycreation).performClick();
        rkMyCreationActivity creations = Robolectric.buildActivity(rkMyCreationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = creations.findViewById(R.id.rv_mycreation);
        // The one picture saved above is the only item listed.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_thumb).performClick();
        Intent reopen = shadowOf(creations).getNextStartedActivity();
        assertEquals(rkShareActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(saved.getPath(), reopen.getStringExtra("path"));
        // The default passed is true, so a false result means the reopened share intent sets
        // fromAddBackground to false explicitly.
        assertFalse(reopen.getBooleanExtra("fromAddBackground", true));
    }

    @Test
    public void myCreationsListsPicturesOverOneKilobyteOnly() throws Exception {
        // Writes five files: three noise images as JPEG, PNG and JPEG, d.txt of 1025 zero bytes,
        // and e.jpg of exactly 1024 zero bytes.
        pictures.mkdirs();
        // Listed pictures are real ones, so Glide's thumbnails decode them as the app would.
        write(new File(pictures, "a.jpg"), noise(64, 64), Bitmap.CompressFormat.JPEG);
        write(new File(pictures, "b.png"), noise(64, 64), Bitmap.CompressFormat.PNG);
        write(new File(pictures, "c.jpeg"), noise(64, 64), Bitmap.CompressFormat.JPEG);
        fill(new File(pictures, "d.txt"), 1025);
        fill(new File(pictures, "e.jpg"), 1024);
        Robolectric.buildActivity(rkMyCreationActivity.class).setup();
        // Only the three images are listed, as c, b, a, the reverse of their names and of the
        // order they were written. d.txt is left out although it is over 1024 bytes, and e.jpg at
        // exactly 1024 bytes is left out too. imagePaths is static and is filled during setup.
        assertEquals(Arrays.asList(pictures + "/c.jpeg", pictures + "/b.png", pictures + "/a.jpg"),
                rkMyCreationActivity.imagePaths);
    }

    /**
     * Idles the main looper until the activity has started another (saves run in the background);
     * fails after 10 s.
     */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Each pass idles the main looper so posted results run, then sleeps 20 ms so background
        // threads can move on. getNextStartedActivity removes the intent it returns, so a later
        // call sees only newer starts.
        long end = System.currentTimeMillis() + 10000;
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) == null) {
            assertTrue("nothing started", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return started;
    }

    private static Bitmap noise(int width, int height) {
        // A fixed seed of 1 restarted on each call, so every run and every call of the same size
        // gives the same pixels.
        Random random = new Random(1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Alpha is forced to 0xFF and the 24 colour bits are random, so the picture is
                // fully opaque and compresses poorly.
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
            }
        }
        return bitmap;
    }

    private static File write(File file, Bitmap bitmap, Bitmap.CompressFormat format) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100; PNG is lossless and ignores it.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    private static void fill(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes exactly size zero bytes, so file length is the only thing under test.
            out.write(new byte[size]);
        }
    }
}
