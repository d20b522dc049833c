package editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.appcompat.widget.Toolbar;

import config.AppConfig;
import rafting.king.shivaphotoeditor.TypefaceSpan;

/**
 * The picture handed from one editing screen to the next, and the styling the screens share.
 */
public class EditorState {
    /** The picture the user picked, passed on with each screen's intent. */
    public static Uri imageUri;
    /** The picture as the last screen left it; the next screen starts from it. */
    public static Bitmap currentBitmap;

    /**
     * The text drawn in the app font, for messages such as a ProgressDialog's.
     */
    public static CharSequence styledText(Context context, String text) {
        SpannableString styled = new SpannableString(text);
        // The span covers the whole text. Exclusive on both ends, so text inserted at either end
        // is not drawn in the font.
        styled.setSpan(new TypefaceSpan(AppConfig.getTypeface(context)), 0, styled.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }

    /**
     * Sets the app font on the toolbar's title.
     */
    public static void styleToolbar(Activity activity, Toolbar toolbar) {
        // The title is passed as a plain String, so any spans it already had are replaced by this
        // one.
        toolbar.setTitle(styledText(activity, String.valueOf(toolbar.getTitle())));
    }
}
