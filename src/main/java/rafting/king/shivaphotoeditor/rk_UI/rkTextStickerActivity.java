/*
 * Lets the user lay stickers and styled text over an image, then passes the combined picture to
 * the editing screen. onCreate binds the views and fills the horizontal sticker strip. It also
 * posts two runnables in a row that put EditorState.currentBitmap into the preview. Tapping a
 * thumbnail adds a StickerView to rootLayout, while the text tab opens a full-screen dialog where
 * text, font, color, pattern, size and blur are set on tvMainText; saving there turns tvMainText
 * into a cropped bitmap that becomes one more sticker. The done menu item runs SaveStickerTask,
 * which draws rootLayout into EditorState.currentBitmap and starts rkEditingActivity with the URI
 * stored in EditorState, while activeSticker and stickerViews are shared by every sticker callback
 * to track edit mode and stacking order.
 */
package rafting.king.shivaphotoeditor.rk_UI;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import colordialog.ColorDialogBuilder;
import colordialog.ColorPickListener;
import colorpicker.ColorSelectedListener;
import colorpicker.ColorWheel;

import rafting.king.shivaphotoeditor.AdManager;
import rafting.king.shivaphotoeditor.ImageHelper;
import rafting.king.shivaphotoeditor.R;
import editor.EditorState;
import editor.FontStyles;
import adapter.FontAdapter;
import adapter.PatternAdapter;
import adapter.ThumbnailAdapter;
import widgets.StickerView;

public class rkTextStickerActivity extends AppCompatActivity implements OnClickListener, ThumbnailAdapter.OnItemClickListener {
    /**
     * Holds the last text bitmap made by the dialog's save button, after cropping. Being static,
     * it belongs to the class rather than to one activity instance, and each save replaces it.
     */
    public static Bitmap resultBitmap;
    /**
     * Rewritten by every captureView call. The bitmap captureView returns is this same object, so
     * the field always points at the latest capture.
     */
    public static Bitmap viewBitmap;
    private static Canvas viewCanvas;
    Toolbar toolbar;
    private Typeface fontTypeface;
    TextView txtText, txtSticker;
    /**
     * Drawable ids shown in the sticker strip. ThumbnailAdapter gets this list, and the positions
     * it reports index into it, so loadStickers must fill it before the adapter is built.
     */
    private ArrayList<Integer> stickerResIds;
    RecyclerView stickerList;
    /**
     * Every StickerView now on rootLayout, in stacking order: the last element is the one added or
     * brought to front most recently. Stickers are appended when added and removed in onRemove.
     */
    private ArrayList<View> stickerViews;
    private RelativeLayout rootLayout, mainLayout;
    private ImageView imgText, imgSticker;
    /**
     * Resource id of the thumbnail tapped most recently; onItemClick sets it just before adding
     * that sticker.
     */
    private int selectedStickerRes;
    private ImageView erasedImage;
    private Dialog textDialog;
    private ImageView imgBack;
    private ImageView imgSave;
    private TextView tvMainText, tvNavText;
    private SeekBar textSizeSeekBar;
    private EditText editText;
    private RadioGroup radioGroup;
    private RadioButton rbNone, rbInner, rbNormal, rbOuter, rbSolid;
    private GridView fontGridView, patternGridView;
    private ImageView imgAddText, imgSize, imgAddColor, imgStyle, imgPattern,
    imgAlign, imgDone;
    private LinearLayout llAddText, llTextSize, llTextColor, llTextPattern, llTextBlur, llTextStyle;
    private RelativeLayout addTextLayout, styleLayout, blurLayout, sizeLayout, patternLayout;
    TextView tvAddText, txtAddText, txtSize;
    private TextView txtStyle, txtAddColor, txtPattern, txtAlign;
    /**
     * The sticker in edit mode. It is null until the first sticker is added and is never set back
     * to null, even after that sticker is removed.
     */
    private StickerView activeSticker;

    /**
     * Gives the two tab labels the shared TEXTSTYLE typeface; it needs bindViews to have run
     * first.
     */
    private void applyFonts() {
        txtSticker.setTypeface(FontStyles.TEXTSTYLE.getTypeface());
        txtText.setTypeface(FontStyles.TEXTSTYLE.getTypeface());
    }

    /**
     * Renders any view into a new ARGB_8888 bitmap. A view that has never been measured is first
     * measured and laid out at the origin, so a view that was never attached can still be drawn.
     * Bitmap.createBitmap throws IllegalArgumentException if the width or height it gets is zero.
     */
    public static Bitmap captureView(View view) {
        // A measured height of zero or less is taken to mean no layout pass has run yet. The
        // detached ImageView built by the dialog's save button always takes this branch.
        if (view.getMeasuredHeight() <= 0) {
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            viewBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                    view.getMeasuredHeight(), Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            // Without a layout call the unattached view has no bounds, and draw would paint
            // nothing.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } else {
            // An already laid-out view keeps its current size and position; only the drawing is
            // redone.
            viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
        view.draw(viewCanvas);
        return viewBitmap;
    }

    /**
     * Draws the whole layout, with every sticker child, into a bitmap of the layout's current size
     * and returns what ImageHelper.processBitmap makes of it. The layout must have been laid out,
     * or createBitmap gets a zero size.
     */
    private Bitmap exportLayout(RelativeLayout layout) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(),
                    layout.getHeight(), Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            layout.draw(canvas);

            return ImageHelper.processBitmap(bitmap);
        } finally {
            // Runs whether or not drawing or processing throws.
            layout.destroyDrawingCache();
        }
    }

    /**
     * Blur radius grows with the text: 60px text gives a radius of 6. The radius is fixed when a
     * blur option is chosen and does not follow later size changes.
     */
    private void setBlur(TextView textView, Blur blurStyle) {
        float radius = textView.getTextSize() / 10;
        BlurMaskFilter filter = new BlurMaskFilter(radius, blurStyle);
        // BlurMaskFilter is honoured only on software rendering, so the view is switched to a
        // software layer before the filter goes on its paint.
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textView.getPaint().setMaskFilter(filter);
    }
    /**
     * These values are all passed to drawText as the text's shadow.
     */
    private float shadowDx = 0, shadowDy = 0;
    private float shadowRadius = 0;
    /**
     * File names in the app's assets, loaded by Typeface.createFromAsset when a font cell is
     * tapped. The grid position indexes this array, and each name must match its asset file
     * exactly, including the upper- or lower-case extension.
     */
    private String[] fontFiles = new String[]{"font1.ttf", "font2.TTF",
            "font3.TTF", "font4.TTF",
            "font5.TTF", "font6.TTF",
            "font7.TTF", "font8.ttf",
            "font9.ttf", "font10.TTF",
            "font11.TTF", "font12.TTF",
            "font13.ttf", "font14.ttf",
            "font15.ttf", "font16.ttf",
            "font17.ttf", "font18.ttf",
            "font19.otf", "font20.ttf",
            "font21.TTF", "font22.TTF",
            "font23.TTF", "font24.TTF",
            "font25.ttf", "font26.otf"};
    // array of patterns
    private int[] patternResIds = new int[]{
            R.drawable.icon_top_enable, R.drawable.rkpattern_01,
            R.drawable.rkpattern_02, R.drawable.rkpattern_03,
            R.drawable.rkpattern_04, R.drawable.rkpattern_05,
            R.drawable.rkpattern_06, R.drawable.rkpattern_07,
            R.drawable.rkpattern_08, R.drawable.rkpattern_09,
            R.drawable.rkpattern_10};

    /**
     * Applies the text together with the shadow layer. The first argument of setShadowLayer is the
     * blur radius, so a shadowRadius of 0 means no shadow is drawn.
     */
    private void drawText(String text, float shadowRadius, float dx, float dy) {
        // Each style listener in showTextDialog calls this with the field text and the shadow
        // fields. The preview is therefore reset to the last confirmed text, not to whatever is in
        // the edit box.
        tvMainText.setText(text);
        tvMainText.setShadowLayer(shadowRadius, dx, dy, shadowColor);
    }

    /**
     * Only one sticker is in edit mode at a time: the previous one is switched off before the new
     * one is switched on. view must not be null.
     */
    private void setActiveSticker(StickerView view) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = view;
        view.setInEdit(true);
    }

    /**
     * Wraps a bitmap, here the rendered text, in a StickerView, adds it on top of rootLayout,
     * records it in stickerViews and makes it the active sticker. Its listener callbacks match
     * those in addStickerRes, so a change to one should be made to both.
     */
    private void addBitmapSticker(Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onRemove() {
                // Drops the sticker from both the list and the layout so the two stay in step.
                // activeSticker may still point at it afterwards.
                stickerViews.remove(stickerView);
                rootLayout.removeView(stickerView);
            }

            @Override
            public void onBringToFront(StickerView stickerView2) {
                int currentIndex = stickerViews.indexOf(stickerView2);
                // Moves the sticker to the end of the list, which marks it as topmost, and draws it
                // over the other children of rootLayout.
                rootLayout.bringChildToFront(stickerView2);
                // size() - 1 is evaluated before remove runs. For [A,B,C] with A at index 0, that
                // gives add(2, A) on [B,C], so the list becomes [B,C,A]. A sticker already last is
                // left where it is.
                if (currentIndex != stickerViews.size() - 1) {
                    stickerViews.add(stickerViews.size() - 1, stickerViews.remove(currentIndex));
                }
            }

            @Override
            public void onActivate(StickerView stickerView2) {
                // activeSticker is set when a sticker is added, before any touch can reach its
                // listener, so it is not null here.
                activeSticker.setInEdit(false);
                activeSticker = stickerView2;
                activeSticker.setInEdit(true);

            }
        });

        // Each sticker view fills the whole rootLayout; where the picture sits inside that area is
        // left to StickerView.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(stickerView, lp);
        stickerViews.add(stickerView);

        // The new sticker becomes the only one in edit mode.
        setActiveSticker(stickerView);
    }

    /**
     * Hides the soft keyboard 100 ms after the call, on the view's message queue rather than at
     * once.
     */
    public static void closeInput(View v) {
        v.postDelayed(new HideKeyboardRunnable(v), 100);
    }

    /**
     * Asks InputMethodManager to hide the keyboard tied to the window that holds rootView.
     * HIDE_NOT_ALWAYS leaves it open if the user opened it explicitly.
     */
    static class HideKeyboardRunnable implements Runnable {
        private final View rootView;

        HideKeyboardRunnable(View rootView) {
            this.rootView = rootView;
        }

        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) rootView.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Same as addBitmapSticker, except the picture comes from a drawable resource id chosen in the
     * sticker strip.
     */
    private void addStickerRes(int resId) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(resId);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onRemove() {
                stickerViews.remove(stickerView);
                rootLayout.removeView(stickerView);
            }

            @Override
            public void onBringToFront(StickerView stickerView2) {
                int currentIndex = stickerViews.indexOf(stickerView2);
                rootLayout.bringChildToFront(stickerView2);
                if (currentIndex != stickerViews.size() - 1) {
                    stickerViews.add(stickerViews.size() - 1, stickerViews.remove(currentIndex));
                }
            }

            @Override
            public void onActivate(StickerView stickerView2) {
                activeSticker.setInEdit(false);
                activeSticker = stickerView2;
                activeSticker.setInEdit(true);
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(stickerView, lp);
        stickerViews.add(stickerView);

        setActiveSticker(stickerView);
    }

    /**
     * All three clicks go to onClick, which tells them apart by view id.
     */
    private void setListeners() {
        txtText.setOnClickListener(this);
        txtSticker.setOnClickListener(this);
        // A tap on the empty background reaches onClick and takes the active sticker out of edit
        // mode.
        rootLayout.setOnClickListener(this);
    }

    /**
     * Looks up the activity's own views. It must run before applyFonts, initToolbar and
     * setListeners, which all use these fields.
     */
    private void bindViews() {
        rootLayout = findViewById(R.id.rel);
        mainLayout = findViewById(R.id.main_rel);
        erasedImage = findViewById(R.id.erased_image);
        toolbar = findViewById(R.id.toolbar_addbg);
        imgSticker = findViewById(R.id.imgSticker);
        imgText = findViewById(R.id.imgText);
        txtSticker = findViewById(R.id.txtsticker);
        txtText = findViewById(R.id.txtText);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_textsticker);
        bindViews();
        stickerViews = new ArrayList<>();
        // EditorState.styleToolbar gets the toolbar found by bindViews.
        EditorState.styleToolbar(this, toolbar);
        applyFonts();
        loadStickers();
        stickerList = findViewById(R.id.rvstickerlist);
        stickerList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        // The activity is both the adapter's context and its click listener; taps come back
        // through onItemClick(int).
        ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(this, this, stickerResIds);
        stickerList.setAdapter(thumbnailAdapter);
        initToolbar();
        setListeners();
    }

    /**
     * Sets up the action bar with a white back arrow and title, and stores the launching intent's
     * data URI in EditorState so SaveStickerTask can pass it on.
     */
    private void initToolbar() {
        EditorState.imageUri = getIntent().getData();
        setSupportActionBar(toolbar);
        // The back icon is tinted white with SRC_ATOP, which keeps its shape and replaces its
        // colours.
        final Drawable upArrow = getResources().getDrawable(R.drawable.icon_back);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // Posted rather than run at once, so the preview is filled only after rootLayout has been
        // handled by the message queue.
        rootLayout.post(new ShowResultRunnable());
    }

    /**
     * Positions 0 to 44 in the strip are the rksticker drawables and 45 to 72 the commansticker
     * ones; the order here is the order on screen.
     */
    private void loadStickers() {
        stickerResIds = new ArrayList<Integer>();
        stickerResIds.add(R.drawable.rksticker1);
        stickerResIds.add(R.drawable.rksticker2);
        stickerResIds.add(R.drawable.rksticker3);
        stickerResIds.add(R.drawable.rksticker4);
        stickerResIds.add(R.drawable.rksticker5);
        stickerResIds.add(R.drawable.rksticker6);
        stickerResIds.add(R.drawable.rksticker7);
        stickerResIds.add(R.drawable.rksticker8);
        stickerResIds.add(R.drawable.rksticker9);
        stickerResIds.add(R.drawable.rksticker10);
        stickerResIds.add(R.drawable.rksticker11);
        stickerResIds.add(R.drawable.rksticker12);
        stickerResIds.add(R.drawable.rksticker13);
        stickerResIds.add(R.drawable.rksticker14);
        stickerResIds.add(R.drawable.rksticker15);
        stickerResIds.add(R.drawable.rksticker16);
        stickerResIds.add(R.drawable.rksticker17);
        stickerResIds.add(R.drawable.rksticker18);
        stickerResIds.add(R.drawable.rksticker19);
        stickerResIds.add(R.drawable.rksticker20);
        stickerResIds.add(R.drawable.rksticker21);
        stickerResIds.add(R.drawable.rksticker22);
        stickerResIds.add(R.drawable.rksticker23);
        stickerResIds.add(R.drawable.rksticker24);
        stickerResIds.add(R.drawable.rksticker25);
        stickerResIds.add(R.drawable.rksticker26);
        stickerResIds.add(R.drawable.rksticker27);
        stickerResIds.add(R.drawable.rksticker28);
        stickerResIds.add(R.drawable.rksticker29);
        stickerResIds.add(R.drawable.rksticker30);
        stickerResIds.add(R.drawable.rksticker31);
        stickerResIds.add(R.drawable.rksticker32);
        stickerResIds.add(R.drawable.rksticker33);
        stickerResIds.add(R.drawable.rksticker34);
        stickerResIds.add(R.drawable.rksticker35);
        stickerResIds.add(R.drawable.rksticker36);
        stickerResIds.add(R.drawable.rksticker37);
        stickerResIds.add(R.drawable.rksticker38);
        stickerResIds.add(R.drawable.rksticker39);
        stickerResIds.add(R.drawable.rksticker40);
        stickerResIds.add(R.drawable.rksticker41);
        stickerResIds.add(R.drawable.rksticker42);
        stickerResIds.add(R.drawable.rksticker43);
        stickerResIds.add(R.drawable.rksticker44);
        stickerResIds.add(R.drawable.rksticker45);
        stickerResIds.add(R.drawable.commansticker30);
        stickerResIds.add(R.drawable.commansticker31);
        stickerResIds.add(R.drawable.commansticker32);
        stickerResIds.add(R.drawable.commansticker33);
        stickerResIds.add(R.drawable.commansticker34);
        stickerResIds.add(R.drawable.commansticker35);
        stickerResIds.add(R.drawable.commansticker36);
        stickerResIds.add(R.drawable.commansticker37);
        stickerResIds.add(R.drawable.commansticker38);
        stickerResIds.add(R.drawable.commansticker39);
        stickerResIds.add(R.drawable.commansticker40);
        stickerResIds.add(R.drawable.commansticker41);
        stickerResIds.add(R.drawable.commansticker42);
        stickerResIds.add(R.drawable.commansticker43);
        stickerResIds.add(R.drawable.commansticker44);
        stickerResIds.add(R.drawable.commansticker45);
        stickerResIds.add(R.drawable.commansticker46);
        stickerResIds.add(R.drawable.commansticker47);
        stickerResIds.add(R.drawable.commansticker48);
        stickerResIds.add(R.drawable.commansticker49);
        stickerResIds.add(R.drawable.commansticker50);
        stickerResIds.add(R.drawable.commansticker51);
        stickerResIds.add(R.drawable.commansticker52);
        stickerResIds.add(R.drawable.commansticker53);
        stickerResIds.add(R.drawable.commansticker54);
        stickerResIds.add(R.drawable.commansticker55);
        stickerResIds.add(R.drawable.commansticker56);
        stickerResIds.add(R.drawable.commansticker57);
    }

    /**
     * First of two chained posts: it queues UpdatePreviewRunnable on mainLayout, so the image is
     * set after both views' queued work has run.
     */
    class ShowResultRunnable implements Runnable {
        @Override
        public void run() {
            mainLayout.post(new UpdatePreviewRunnable());
        }

        class UpdatePreviewRunnable implements Runnable {
            @Override
            public void run() {
                // Shows whatever bitmap EditorState.currentBitmap holds when this runs.
                // SaveStickerTask later replaces that field with the composed result.
                erasedImage.setImageBitmap(EditorState.currentBitmap);
            }
        }
    }

    // crops to the bounds of the non-transparent pixels, keeping a 10px margin
    Bitmap cropTransparent(Bitmap sourceBitmap) {
        // Starts the minimum bounds at the full size and the maximum bounds at -1, then scans
        // every pixel and widens the box around each pixel with any alpha. The scan calls getPixel
        // once per pixel, so its cost grows with width times height.
        int smallX = sourceBitmap.getWidth();
        int smallY = sourceBitmap.getHeight();
        int largeX = -1;
        int largeY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Alpha is the top byte of the ARGB int: 0x80FF0000 shifted right by 24 and masked
                // gives 0x80, that is 128.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 0xFF;
                if (alpha > 0) {
                    if (x < smallX) {
                        smallX = x;
                    }
                    if (x > largeX) {
                        largeX = x;
                    }
                    if (y < smallY) {
                        smallY = y;
                    }
                    if (y > largeY) {
                        largeY = y;
                    }
                }
            }
        }

        // If every pixel is fully transparent, largeX stays -1 and is below smallX, so this check
        // fails and the method returns null.
        if (largeX >= smallX && largeY >= smallY) {
            // Example: a 100x100 bitmap with visible pixels at x 30 to 60 and y 40 to 50 gives
            // initialX 20, width min(100,70)-20 = 50, initialY 30, height min(100,60)-30 = 30. The
            // crop is 50x30 starting at (20,30).
            int initialX = Math.max(0, smallX - 10);
            int initialY = Math.max(0, smallY - 10);
            int imageWidth = Math.min(sourceBitmap.getWidth(), largeX + 10) - initialX;
            int imageHeight = Math.min(sourceBitmap.getHeight(), largeY + 10) - initialY;
            return Bitmap.createBitmap(sourceBitmap, initialX,
                    initialY, imageWidth, imageHeight);
        }
        return null;
    }
    @Override
    public void onItemClick(int position) {
        // position comes from ThumbnailAdapter and indexes stickerResIds, the same list the
        // adapter was given.
        selectedStickerRes = stickerResIds.get(position);
        addStickerRes(selectedStickerRes);
    }

    /**
     * Closes the screen with finish alone; super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Handles the two tab labels and the background of rootLayout; other ids fall through and
        // do nothing.
        switch (v.getId()) {
            // The sticker tab shows the thumbnail strip and marks its own indicator as selected.
            case R.id.txtsticker:
                imgSticker.setVisibility(View.VISIBLE);
                imgText.setVisibility(View.GONE);
                stickerList.setVisibility(View.VISIBLE);
                imgText.setSelected(false);
                imgSticker.setSelected(true);
                break;
            case R.id.txtText:
                imgSticker.setVisibility(View.GONE);
                imgText.setVisibility(View.VISIBLE);
                stickerList.setVisibility(View.GONE);
                imgText.setSelected(true);
                imgSticker.setSelected(false);
                // A new dialog, with new views, is built on every tap of the text tab.
                showTextDialog();
                break;
            case R.id.rel:
                // The null check covers a background tap before any sticker exists.
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu holds menu_done, which onOptionsItemSelected treats as the save action.
        getMenuInflater().inflate(R.menu.add_background_activityy, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Passes straight to the superclass and changes nothing about view inflation.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Asks AdManager to destroy its interstitial once the activity itself is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.destroyFbInterstitial1();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow uses the same exit path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == R.id.menu_done) {
            // The active sticker leaves edit mode before SaveStickerTask draws rootLayout.
            if (activeSticker != null) {
                activeSticker.setInEdit(false);
            }
            // Both branches then fall through to super, which returns false for ids the superclass
            // does not handle.
            new SaveStickerTask().execute();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts loading the interstitial chain each time the screen comes to the front;
     * SaveStickerTask shows it after saving.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdManager.loadFirstInterstitialChain(this);
    }

    /**
     * Builds the text dialog, rebinds every dialog field to its new views, and wires each tool
     * button. Colour, style, pattern, size and blur only act when tvMainText has text and the text
     * entry panel is hidden; otherwise they show a toast. The activity's text, textSize and shadow
     * fields live on across dialogs, but tvMainText starts fresh each time.
     */
    @SuppressLint("NewApi")
    protected void showTextDialog() {

        // No title, a transparent window background, and ADJUST_PAN so the keyboard pans the
        // dialog instead of resizing it.
        textDialog = new Dialog(rkTextStickerActivity.this, R.style.AppTheme);
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        textDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        textDialog.setContentView(R.layout.dialog_text);

        // These fields now point at this dialog's views, replacing those of any dialog shown
        // earlier.
        tvMainText = (TextView) textDialog.findViewById(R.id.tvMainText);
        tvNavText = (TextView) textDialog.findViewById(R.id.tvNavText);
        txtAddText = (TextView) textDialog.findViewById(R.id.txtAddtext);

        txtSize = (TextView) textDialog.findViewById(R.id.txtSize);
        txtAddColor = (TextView) textDialog.findViewById(R.id.txtaddcolor);
        txtStyle = (TextView) textDialog.findViewById(R.id.txtStyle);
        txtPattern = (TextView) textDialog.findViewById(R.id.txtpattern);
        txtAlign = (TextView) textDialog.findViewById(R.id.txtalign);
        txtAlign = (TextView) textDialog.findViewById(R.id.txtalign);
        tvAddText = (TextView) textDialog.findViewById(R.id.tvAddtext);

        radioGroup = (RadioGroup) textDialog.findViewById(R.id.rg);
        // Checked before the change listener is attached below, so this starting selection
        // triggers no callback.
        radioGroup.check(R.id.rbNone);
        rbNone = (RadioButton) textDialog.findViewById(R.id.rbNone);
        rbInner = (RadioButton) textDialog.findViewById(R.id.rbInner);
        rbNormal = (RadioButton) textDialog.findViewById(R.id.rbNormal);
        rbOuter = (RadioButton) textDialog.findViewById(R.id.rbOuter);
        rbSolid = (RadioButton) textDialog.findViewById(R.id.rbSolid);
        imgAddText = (ImageView) textDialog.findViewById(R.id.imgAddText);

        imgSize = (ImageView) textDialog.findViewById(R.id.imgSize);
        imgAddColor = (ImageView) textDialog.findViewById(R.id.imgaddcolor);
        imgStyle = (ImageView) textDialog.findViewById(R.id.imgStyle);
        imgPattern = (ImageView) textDialog.findViewById(R.id.imgpattern);
        imgAlign = (ImageView) textDialog.findViewById(R.id.imgalign);
        imgDone = (ImageView) textDialog.findViewById(R.id.imgBtnAddTextDone);

        sizeLayout = (RelativeLayout) textDialog.findViewById(R.id.rlTextSize);
        blurLayout = (RelativeLayout) textDialog.findViewById(R.id.rlTextBlur);
        patternLayout = (RelativeLayout) textDialog.findViewById(R.id.rlTextPattern);
        styleLayout = (RelativeLayout) textDialog.findViewById(R.id.rlTextStyle);
        addTextLayout = (RelativeLayout) textDialog.findViewById(R.id.rlAddText);

        llAddText = (LinearLayout) textDialog.findViewById(R.id.llAddText);
        llTextSize = (LinearLayout) textDialog.findViewById(R.id.llTextSize);
        llTextColor = (LinearLayout) textDialog.findViewById(R.id.llTextColor);
        llTextPattern = (LinearLayout) textDialog.findViewById(R.id.llTextPattern);
        llTextStyle = (LinearLayout) textDialog.findViewById(R.id.llTextStyle);
        llTextBlur = (LinearLayout) textDialog.findViewById(R.id.llTextBlur);

        imgBack = (ImageView) textDialog.findViewById(R.id.imgBack);
        imgSave = (ImageView) textDialog.findViewById(R.id.imgSave);
        textSizeSeekBar = (SeekBar) textDialog.findViewById(R.id.skbTextSize);
        patternGridView = (GridView) textDialog.findViewById(R.id.gvTextPattern);
        fontGridView = (GridView) textDialog.findViewById(R.id.gvFontstyle);

        editText = (EditText) textDialog.findViewById(R.id.edtText);
        // Every label in the dialog gets the shared TEXTSTYLE typeface.
        tvNavText.setTypeface(FontStyles.TEXTSTYLE.getTypeface());
        txtAddText.setTypeface(FontStyles.TEXTSTYLE.getTypeface());
        txtSize.setTypeface(FontStyles.TEXTSTYLE.getTypeface());
        txtAddColor.setTypeface(FontStyles.TEXTSTYLE.getTypeface());
        txtStyle.setTypeface(FontStyles.TEXTSTYLE.getTypeface());
        txtPattern.setTypeface(FontStyles.TEXTSTYLE.getTypeface());
        txtAlign.setTypeface(FontStyles.TEXTSTYLE.getTypeface());
        rbNone.setTypeface(FontStyles.TEXTSTYLE.getTypeface());
        rbInner.setTypeface(FontStyles.TEXTSTYLE.getTypeface());
        rbNormal.setTypeface(FontStyles.TEXTSTYLE.getTypeface());
        rbOuter.setTypeface(FontStyles.TEXTSTYLE.getTypeface());
        rbSolid.setTypeface(FontStyles.TEXTSTYLE.getTypeface());
        tvAddText.setTypeface(FontStyles.TEXTSTYLE.getTypeface());

        // back button closes the dialog
        imgBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                textDialog.dismiss();
                // Closing the dialog also hides both tab indicators in the activity.
                imgSticker.setVisibility(View.GONE);
                imgText.setVisibility(View.GONE);
            }
        });

        // called when layout-add_text is clicked, display edittext to enter
        // text and button
        llAddText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the entry panel is hidden, so a second tap does not close it.
                if (addTextLayout.getVisibility() == View.GONE) {
                    imgAddText.setVisibility(View.VISIBLE);
                    imgSize.setVisibility(View.GONE);
                    imgAddColor.setVisibility(View.GONE);
                    imgStyle.setVisibility(View.GONE);
                    imgPattern.setVisibility(View.GONE);
                    imgAlign.setVisibility(View.GONE);
                    addTextLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out)); // animation
                    // startAnimation replaces the animation set just before it, so push_up_in is
                    // the one that plays.
                    addTextLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in)); // animation
                    addTextLayout.setVisibility(View.VISIBLE);
                    // Puts the current preview text into the edit box so it can be edited, not
                    // retyped.
                    editText.setText(tvMainText.getText());
                    blurLayout.setVisibility(View.GONE);
                    sizeLayout.setVisibility(View.GONE);
                    patternLayout.setVisibility(View.GONE);
                    styleLayout.setVisibility(View.GONE);

                }
            }
        });

        // Consumes double taps on the preview text and does nothing else with them.
        final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            public boolean onDoubleTap(MotionEvent e) {

                return true;
            }
        });

        tvMainText.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        // called when i'm done typing the text, hide edittext and done button
        imgDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden whether or not the input is accepted.
                closeInput(txtAddText);
                // Empty input leaves the preview as it was and only shows a toast.
                if (editText.getText().toString().equals("")) {


                    Toast.makeText(rkTextStickerActivity.this, "add text first", Toast.LENGTH_SHORT).show();
                } else {
                    // text is stored in a field, and every later style change redraws from it.
                    text = editText.getText().toString();
                    drawText(text, shadowRadius, shadowDx, shadowDy);

                    // The entry panel closes only after valid text, which unlocks the other tools
                    // guarded on its visibility.
                    addTextLayout.setVisibility(View.GONE);
                    addTextLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                    addTextLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                }
                // The box is cleared in both branches; the next opening refills it from
                // tvMainText.
                editText.setText("");
            }
        });

        // change the text color
        llTextColor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the other tools: there must be preview text and the entry panel
                // must be closed.
                if (!tvMainText.getText().toString().equalsIgnoreCase("")
                        && addTextLayout.getVisibility() == View.GONE) {
                    final ColorDialogBuilder builder = ColorDialogBuilder.create(rkTextStickerActivity.this, R.style.AppDialog);
                    builder.setTitle("Choose color");
                    // The wheel always opens at white, not at the text's current colour.
                    builder.setInitialColor(getResources().getColor(R.color.white));
                    builder.setWheelType(ColorWheel.WheelType.FLOWER);
                    builder.setDensity(12);

                    // Left empty, so moving around the wheel does not change the preview; only the
                    // ok button does.
                    builder.setOnColorSelectedListener(new ColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {

                        }
                    });

                    builder.setPositiveButton("ok", new ColorPickListener() {
                        @Override
                        public void onColorPicked(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                            // A paint shader overrides the paint colour, so any pattern shader is
                            // removed first or the new colour would not show.
                            tvMainText.getPaint().setShader(null);
                            tvMainText.setTextColor(selectedColor);
                            drawText(text, shadowRadius, shadowDx, shadowDy);
                        }
                    });
                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.build().show();

                } else {
                    Toast.makeText(rkTextStickerActivity.this, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
                }
                // These visibility changes run even when the guard fails and only the toast was
                // shown.
                blurLayout.setVisibility(View.GONE);
                sizeLayout.setVisibility(View.GONE);
                styleLayout.setVisibility(View.GONE);
                patternLayout.setVisibility(View.GONE);
                imgAddText.setVisibility(View.GONE);
                imgSize.setVisibility(View.GONE);
                imgAddColor.setVisibility(View.VISIBLE);
                imgStyle.setVisibility(View.GONE);
                imgPattern.setVisibility(View.GONE);
                imgAlign.setVisibility(View.GONE);

            }
        });
        // style font of text
        llTextStyle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvMainText.getText().toString().equalsIgnoreCase("")
                        && addTextLayout.getVisibility() == View.GONE) {
                    // Toggles the font panel and its marker; the other panels are closed below
                    // either way.
                    if (styleLayout.getVisibility() == View.GONE) {
                        styleLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out)); // animation
                        styleLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in)); // animation
                        styleLayout.setVisibility(View.VISIBLE);
                        imgStyle.setVisibility(View.VISIBLE);

                    } else {
                        styleLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in)); // animation
                        styleLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out)); // animation
                        styleLayout.setVisibility(View.GONE);
                        imgStyle.setVisibility(View.GONE);
                    }
                    blurLayout.setVisibility(View.GONE);
                    sizeLayout.setVisibility(View.GONE);
                    patternLayout.setVisibility(View.GONE);
                    imgAddText.setVisibility(View.GONE);
                    imgSize.setVisibility(View.GONE);
                    imgAddColor.setVisibility(View.GONE);
                    imgPattern.setVisibility(View.GONE);
                    imgAlign.setVisibility(View.GONE);

                    // A new FontAdapter is created on every tap, over the same fontFiles array.
                    fontGridView.setAdapter(new FontAdapter(rkTextStickerActivity.this, fontFiles));
                    fontGridView
                            .setOnItemClickListener(new OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {

                                    // A new Typeface is loaded from assets on every tap; it also
                                    // goes into fontTypeface.
                                    fontTypeface = Typeface.createFromAsset(
                                            getAssets(), fontFiles[position]);
                                    tvMainText.setTypeface(fontTypeface);
                                    drawText(text, shadowRadius, shadowDx, shadowDy);
                                }
                            });

                } else {
                    Toast.makeText(rkTextStickerActivity.this, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
                }

            }
        });
        // add pattern to text
        llTextPattern.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvMainText.getText().toString().equalsIgnoreCase("")
                        && addTextLayout.getVisibility() == View.GONE) {
                    if (patternLayout.getVisibility() == View.GONE) {
                        patternLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out)); // animation
                        patternLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in)); // animation
                        patternLayout.setVisibility(View.VISIBLE);
                        imgPattern.setVisibility(View.VISIBLE);
                    } else {
                        patternLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in)); // animation
                        patternLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out)); // animation
                        patternLayout.setVisibility(View.GONE);
                        imgPattern.setVisibility(View.GONE);
                    }

                    blurLayout.setVisibility(View.GONE);
                    sizeLayout.setVisibility(View.GONE);
                    styleLayout.setVisibility(View.GONE);
                    imgAddText.setVisibility(View.GONE);
                    imgSize.setVisibility(View.GONE);
                    imgAddColor.setVisibility(View.GONE);
                    imgStyle.setVisibility(View.GONE);
                    imgAlign.setVisibility(View.GONE);

                    // The grid shows thumbResIds, but a tap decodes patternResIds at the same
                    // position, so the two arrays must stay the same length and order.
                    patternGridView.setAdapter(new PatternAdapter(rkTextStickerActivity.this, thumbResIds));
                    patternGridView
                            .setOnItemClickListener(new OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {

                                    // Decodes the full pattern drawable on every tap.
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            getResources(),
                                            patternResIds[position]);

                                    // REPEAT on both axes tiles the pattern across the glyphs. The
                                    // shader stays until a colour is chosen from the colour
                                    // picker.
                                    tvMainText
                                            .getPaint()
                                            .setShader(
                                                    new BitmapShader(
                                                            bitmap,
                                                            Shader.TileMode.REPEAT,
                                                            Shader.TileMode.REPEAT));
                                    drawText(text, shadowRadius, shadowDx, shadowDy);

                                }
                            });
                } else {
                    Toast.makeText(rkTextStickerActivity.this, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
                }

            }
        });
        // text size
        llTextSize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvMainText.getText().toString().equalsIgnoreCase("")
                        && addTextLayout.getVisibility() == View.GONE) {
                    // Toggles the size panel; the seek bar inside it sets the size.
                    if (sizeLayout.getVisibility() == View.GONE) {
                        sizeLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out)); // animation
                        sizeLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in)); // animation
                        sizeLayout.setVisibility(View.VISIBLE);
                        imgSize.setVisibility(View.VISIBLE);

                    } else {
                        sizeLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in)); // animation
                        sizeLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out)); // animation
                        sizeLayout.setVisibility(View.GONE);
                        imgSize.setVisibility(View.GONE);
                    }

                    blurLayout.setVisibility(View.GONE);
                    patternLayout.setVisibility(View.GONE);
                    styleLayout.setVisibility(View.GONE);
                    imgAddText.setVisibility(View.GONE);
                    imgAddColor.setVisibility(View.GONE);
                    imgStyle.setVisibility(View.GONE);
                    imgPattern.setVisibility(View.GONE);
                    imgAlign.setVisibility(View.GONE);

                } else {
                    Toast.makeText(rkTextStickerActivity.this, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
                }

            }
        });
        // text blur
        llTextBlur.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvMainText.getText().toString().equalsIgnoreCase("")
                        && addTextLayout.getVisibility() == View.GONE) {

                    if (blurLayout.getVisibility() == View.GONE) {
                        blurLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out)); // animation
                        blurLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in)); // animation
                        blurLayout.setVisibility(View.VISIBLE);
                        // The blur panel uses imgAlign as its marker image.
                        imgAlign.setVisibility(View.VISIBLE);
                    } else {
                        blurLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in)); // animation
                        blurLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out)); // animation
                        blurLayout.setVisibility(View.GONE);
                        imgAlign.setVisibility(View.GONE);
                    }
                    sizeLayout.setVisibility(View.GONE);
                    patternLayout.setVisibility(View.GONE);
                    styleLayout.setVisibility(View.GONE);
                    imgAddText.setVisibility(View.GONE);
                    imgSize.setVisibility(View.GONE);
                    imgAddColor.setVisibility(View.GONE);
                    imgStyle.setVisibility(View.GONE);
                    imgPattern.setVisibility(View.GONE);

                } else {
                    Toast.makeText(rkTextStickerActivity.this, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
                }

            }
        });

        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // None turns off any blur by removing the mask filter; the view keeps its
                        // software layer.
                        if (checkedId == R.id.rbNone) {
                            tvMainText.setLayerType(View.LAYER_TYPE_SOFTWARE,
                                    null);
                            tvMainText.getPaint().setMaskFilter(null);
                        }

                        // The other four buttons map one to one onto the BlurMaskFilter.Blur
                        // styles, each through setBlur.
                        if (checkedId == R.id.rbInner) {
                            setBlur(tvMainText, Blur.INNER);
                        }

                        if (checkedId == R.id.rbNormal) {
                            setBlur(tvMainText, Blur.NORMAL);
                        }
                        if (checkedId == R.id.rbOuter) {
                            setBlur(tvMainText, Blur.OUTER);
                        }
                        if (checkedId == R.id.rbSolid) {
                            setBlur(tvMainText, Blur.SOLID);
                        }

                    }
                });

        int initialValue = 10;
        // Set before the listener below is attached, so this starting value does not change the
        // text size.
        textSizeSeekBar.setProgress(initialValue);

        textSizeSeekBar
                .setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progressValue, boolean fromUser) {
                        // Progress is shifted by 30, so progress 10 gives 40 and progress 0 gives
                        // 30. setTextSize(float) reads this in scaled pixels.
                        textSize = progressValue + 30;
                        tvMainText.setTextSize(textSize);

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

        // Enables the drawing cache that the save button reads through getDrawingCache.
        tvMainText.setDrawingCacheEnabled(true);
        // call when save button is clicked
        imgSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the preview text is checked; an empty preview blocks saving.
                if (tvMainText.getText().toString().equals("")) {
                    Toast.makeText(rkTextStickerActivity.this,
                            R.string.add_text_first_to_continue, Toast.LENGTH_SHORT)
                            .show();

                } else {
                    // A detached view: it never goes through layout, so captureView measures and
                    // lays it out itself.
                    ImageView imgView = new ImageView(getApplicationContext());
                    tvMainText.buildDrawingCache();
                    // The view shows the cached rendering of tvMainText, with its colour, pattern,
                    // blur and shadow.
                    imgView.setImageBitmap(tvMainText.getDrawingCache());
                    imgView.setVisibility(View.GONE);

                    resultBitmap = captureView(imgView);
                    // Trims the transparent border so the sticker's bounds fit the visible text.
                    resultBitmap = cropTransparent(resultBitmap);
                    // The cropped text joins the other stickers and becomes the active one.
                    addBitmapSticker(resultBitmap);
                    textDialog.dismiss();
                    imgSticker.setVisibility(View.GONE);
                    imgText.setVisibility(View.GONE);
                }
            }
        });

        textDialog.show();

        // Only a back key-up that was not cancelled dismisses the dialog; every other key event
        // goes on to the text field.
        textDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK
                        || event.getAction() != KeyEvent.ACTION_UP || event.isCanceled()) {
                    return false;
                }
                // Same clean-up as the back button: dismiss and hide both tab indicators.
                textDialog.dismiss();
                imgSticker.setVisibility(View.GONE);
                imgText.setVisibility(View.GONE);
                return true;
            }
        });

    }

    /**
     * Colour passed to setShadowLayer in drawText.
     */
    private int shadowColor = Color.BLACK;
    /**
     * Last text confirmed with the done button; drawText redraws from this value, not from the
     * edit box.
     */
    private String text = "";
    /**
     * Written only by the size seek bar, as progress plus 30.
     */
    private int textSize = 0;
    /**
     * Grid thumbnails for the pattern panel. Index i here stands for patternResIds[i], so the two
     * arrays must stay the same length and order.
     */
    private int[] thumbResIds = new int[]{
            R.drawable.box, R.drawable.thumb_pattern_01,
            R.drawable.thumb_pattern_02, R.drawable.thumb_pattern_03,
            R.drawable.thumb_pattern_04, R.drawable.thumb_pattern_05,
            R.drawable.thumb_pattern_06, R.drawable.thumb_pattern_07,
            R.drawable.thumb_pattern_08, R.drawable.thumb_pattern_09,
            R.drawable.thumb_pattern_10};

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
     * worker thread, in that order. The layout is therefore exported before the next activity is
     * started.
     */
    class SaveStickerTask extends AsyncTask<Void, Void, Void> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute.
         */
        private ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... voids) {
            // The next screen reads the composed bitmap that onPreExecute put in
            // EditorState.currentBitmap.
            Intent intent = new Intent(rkTextStickerActivity.this, rkEditingActivity.class);
            intent.setData(EditorState.imageUri);
            startActivity(intent);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Any exception from dismissing or from the ad call is caught and printed, so the
                // task always ends quietly.
                progressDialog.dismiss();
                progressDialog = null;

                // Shows the interstitial chain that onResume started loading.
                AdManager.showFirstInterstitialChain();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The views are drawn here, on the UI thread, before the next screen is started.
            EditorState.currentBitmap = exportLayout(rootLayout);
            // Chooses the dialog theme by API level: AppAlertDialog from Lollipop (API 21) on,
            // AppDialog below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressDialog = new ProgressDialog(rkTextStickerActivity.this, R.style.AppAlertDialog);

            } else {
                progressDialog = new ProgressDialog(rkTextStickerActivity.this, R.style.AppDialog);
            }
            progressDialog.setMessage(EditorState.styledText(rkTextStickerActivity.this,"please wait"));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the user cannot dismiss it while the next screen is starting.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
