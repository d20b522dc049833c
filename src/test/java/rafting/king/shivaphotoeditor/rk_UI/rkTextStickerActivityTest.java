/*
 * Tests the text-and-sticker screen under Robolectric. start() seeds EditorState with a 120x90
 * green bitmap and the URI, builds the activity and drains the main looper. The helpers open the
 * text dialog, click inside it, and count StickerView children of the rel layout. Every helper
 * drains the looper after acting, so dialogs and posted work are in place before the next query.
 * The tests cover saving text, the paint tools, adding, reordering and deleting stickers, cropping
 * an empty bitmap, and the picture that Done hands to the editing screen.
 */
package rafting.king.shivaphotoeditor.rk_UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import editor.EditorState;
import rafting.king.shivaphotoeditor.R;
import rafting.king.shivaphotoeditor.ScreenFlowTest;
import widgets.StickerView;

@RunWith(RobolectricTestRunner.class)
public class rkTextStickerActivityTest {

    /** Started as the background screen starts it, with the flattened picture in EditorState. */
    static rkTextStickerActivity start() {
        Uri uri = Uri.parse("file:///picture.png");
        EditorState.imageUri = uri;
        EditorState.currentBitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        EditorState.currentBitmap.eraseColor(Color.GREEN);
        rkTextStickerActivity activity = Robolectric.buildActivity(rkTextStickerActivity.class,
                new Intent().setData(uri)).setup().get();
        // Drains work posted during setup, so views such as the sticker list exist before the test
        // uses them.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Lets any dialog or panel opened by the click appear before the caller looks it up.
        idle();
    }

    /** Opens the text dialog. */
    static Dialog textDialog(rkTextStickerActivity activity) {
        activity.findViewById(R.id.txtText).performClick();
        idle();
        // The dialog opened by the click is the most recently shown one.
        return ShadowDialog.getLatestDialog();
    }

    /** Enters the text through the dialog's add-text panel. */
    static void enterText(Dialog dialog, String text) {
        // The add-text panel is opened first so that the edit field and its Done button are the
        // ones in use.
        click(dialog, R.id.llAddText);
        ((EditText) dialog.findViewById(R.id.edtText)).setText(text);
        click(dialog, R.id.imgBtnAddTextDone);
    }

    static int stickerCount(rkTextStickerActivity activity) {
        // Only StickerView children are counted, so the picture and any other child of rel are
        // ignored.
        ViewGroup rel = activity.findViewById(R.id.rel);
        int count = 0;
        for (int i = 0; i < rel.getChildCount(); i++) {
            count += rel.getChildAt(i) instanceof StickerView ? 1 : 0;
        }
        return count;
    }

    @Test
    public void saveRefusesEmptyTextAndSavesColouredTextAsSticker() {
        rkTextStickerActivity activity = start();
        Dialog dialog = textDialog(activity);
        click(dialog, R.id.imgSave);
        // With no text entered, saving shows this toast and adds no sticker.
        assertEquals(activity.getString(R.string.add_text_first_to_continue), ShadowToast.getTextOfLatestToast());
        assertEquals(0, stickerCount(activity));

        // Keys other than a back key-up reach the text field and leave the dialog open.
        click(dialog, R.id.llAddText);
        EditText field = dialog.findViewById(R.id.edtText);
        // The field needs focus to receive the dialog's key events. H, E and L type "hel", then
        // DEL removes the "l", which leaves "he".
        field.requestFocus();
        for (int key : new int[]{KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_DEL}) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        // A back key-down alone must neither close the dialog nor change the text.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("he", field.getText().toString());
        assertTrue(dialog.isShowing());

        enterText(dialog, "Hello");
        click(dialog, R.id.llTextColor);
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        // Takes the first coloured swatch found, along with its colour, so the check does not
        // depend on the palette's order.
        View swatch = findSwatch(colours.getWindow().getDecorView());
        int colour = ((ColorDrawable) swatch.getBackground()).getColor();
        swatch.performClick();
        // The colour is applied only after the positive button confirms the choice.
        colours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(colour, ((TextView) dialog.findViewById(R.id.tvMainText)).getCurrentTextColor());

        click(dialog, R.id.imgSave);

        assertEquals(1, stickerCount(activity));
        // A successful save adds exactly one sticker and closes the dialog.
        assertTrue(!dialog.isShowing());

        Dialog again = textDialog(activity);
        // A back key-up, unlike the key-down above, dismisses the dialog.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(!again.isShowing());
    }

    /** A swatch of the colour dialog: a clickable view filled with a colour other than white. */
    static View findSwatch(View view) {
        // Searches depth-first in child order and returns the first match, or null when no view
        // qualifies. White is excluded.
        Drawable background = view.getBackground();
        if (view.hasOnClickListeners() && background instanceof ColorDrawable
                && ((ColorDrawable) background).getColor() != Color.WHITE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findSwatch(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void toolsChangeTextPaint() {
        rkTextStickerActivity activity = start();
        Dialog dialog = textDialog(activity);
        enterText(dialog, "Hello");
        TextView text = dialog.findViewById(R.id.tvMainText);

        Typeface before = text.getTypeface();
        click(dialog, R.id.llTextStyle);
        ((GridView) dialog.findViewById(R.id.gvFontstyle)).performItemClick(null, 3, 3);
        // A different Typeface instance shows that the chosen font was applied.
        assertNotSame(before, text.getTypeface());

        click(dialog, R.id.llTextPattern);
        ((GridView) dialog.findViewById(R.id.gvTextPattern)).performItemClick(null, 2, 2);
        // Choosing a pattern must set a shader on the text's paint.
        assertNotNull(text.getPaint().getShader());

        click(dialog, R.id.llTextSize);
        ((SeekBar) dialog.findViewById(R.id.skbTextSize)).setProgress(20);
        // The test expects progress 20 to give 50 sp. Converting through the display metrics keeps
        // the check valid at any density.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50, activity.getResources().getDisplayMetrics());
        assertEquals(px, text.getTextSize(), 0.01f);

        click(dialog, R.id.llTextBlur);
        // Opening the blur panel alone sets no mask filter; checking rbNormal does set one.
        assertNull(text.getPaint().getMaskFilter());
        ((RadioGroup) dialog.findViewById(R.id.rg)).check(R.id.rbNormal);
        assertNotNull(text.getPaint().getMaskFilter());
    }

    @Test
    public void stickerTapAddsStickerTouchBringsItToFrontAndDeleteCornerRemovesIt() {
        rkTextStickerActivity activity = start();
        activity.findViewById(R.id.txtsticker).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.rvstickerlist);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(1, stickerCount(activity));
        RelativeLayout rel = activity.findViewById(R.id.rel);
        // The newest sticker is the last child of rel.
        StickerView sticker = (StickerView) rel.getChildAt(rel.getChildCount() - 1);

        // A second sticker is added over the first and dragged a sticker's width to the right;
        // a touch on the uncovered part of the first brings it to the front.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        Drawable image = activity.getResources().getDrawable(R.drawable.rksticker1);
        // The centre of the first sticker's view, where the second sticker is added on top of it.
        float cx = sticker.getWidth() / 2f, cy = sticker.getHeight() / 2f;
        touch(rel, MotionEvent.ACTION_DOWN, cx, cy);
        // Drags the top sticker right by one full image width W. It now spans cx + W/2 to cx +
        // 3W/2 and no longer covers the first sticker's left half.
        touch(rel, MotionEvent.ACTION_MOVE, cx + image.getIntrinsicWidth(), cy);
        touch(rel, MotionEvent.ACTION_UP, cx + image.getIntrinsicWidth(), cy);
        // cx - W/4 lies inside the first sticker (cx - W/2 to cx + W/2) but outside the moved one,
        // so only the first is hit.
        touch(rel, MotionEvent.ACTION_DOWN, cx - image.getIntrinsicWidth() / 4f, cy);
        touch(rel, MotionEvent.ACTION_UP, cx - image.getIntrinsicWidth() / 4f, cy);
        // Bringing a sticker to the front makes it rel's last child.
        assertEquals(sticker, rel.getChildAt(rel.getChildCount() - 1));

        // The touched sticker is in edit mode, still centred; its delete corner is the image's
        // top left corner.
        touch(rel, MotionEvent.ACTION_DOWN, cx - image.getIntrinsicWidth() / 2f, cy - image.getIntrinsicHeight() / 2f);

        assertEquals(1, stickerCount(activity));
        // Deleting removes the sticker from rel entirely, leaving only the second one.
        assertTrue(sticker.getParent() == null);
    }

    /** Dispatches one touch event at (x, y) of view. */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A bitmap with nothing drawn has no bounds to crop to. */
    @Test
    public void cropTransparentOfEmptyBitmapIsNull() {
        // The activity is only constructed, not set up, because cropTransparent is called directly
        // on a bitmap.
        rkTextStickerActivity activity = Robolectric.buildActivity(rkTextStickerActivity.class).get();
        // A new ARGB_8888 bitmap is fully transparent, so it has no non-transparent bounds.
        assertNull(activity.cropTransparent(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void doneHandsPictureWithStickerToEditingScreen() throws Exception {
        rkTextStickerActivity activity = start();
        activity.findViewById(R.id.txtsticker).performClick();
        idle();
        ((RecyclerView) activity.findViewById(R.id.rvstickerlist)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Notes a draw of the layout off the UI thread.
        boolean[] drawnOffMain = new boolean[1];
        ((ViewGroup) activity.findViewById(R.id.rel)).addView(new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawnOffMain[0] |= Looper.myLooper() != Looper.getMainLooper();
            }
        }, 1, 1);
        idle();
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        Intent next = ScreenFlowTest.awaitStarted(activity);
        // Composing the picture for Done must draw the layout only on the main thread.
        assertFalse(drawnOffMain[0]);

        assertEquals(rkEditingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EditorState.imageUri, next.getData());
        Bitmap sticker = BitmapFactory.decodeResource(activity.getResources(), R.drawable.rksticker1);
        Bitmap flat = EditorState.currentBitmap;
        // The test expects the first sticker at the picture's centre, so the flattened picture's
        // centre pixel must match the sticker image's centre pixel.
        assertEquals(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2),
                flat.getPixel(flat.getWidth() / 2, flat.getHeight() / 2));
    }
}
