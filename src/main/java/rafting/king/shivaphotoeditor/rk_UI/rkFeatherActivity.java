/*
 * Lets the user soften the edges of a cut-out picture taken from EditorState and pass the result
 * on. A seek bar value becomes a blur radius. featherBitmap blurs the cut-out's alpha channel,
 * pulls that mask in by the radius, and fills it with the original picture decoded from
 * EditorState.imageUri. The backdrop behind the image cycles through five drawables, and Done
 * stores the shown bitmap in EditorState.currentBitmap before opening the background screen.
 * onCreate must bind views before initImages uses them, and initImages must fill the image fields
 * before the listeners capture the source.
 */
package rafting.king.shivaphotoeditor.rk_UI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import editor.EditorState;
import editor.FontStyles;
import rafting.king.shivaphotoeditor.AdManager;
import rafting.king.shivaphotoeditor.ImageHelper;
import rafting.king.shivaphotoeditor.ImageTouchListener;
import rafting.king.shivaphotoeditor.R;

public class rkFeatherActivity extends AppCompatActivity
        implements View.OnClickListener {

    Toolbar toolbar;
    MenuItem doneMenuItem;
    TextView bgColorText;
    RelativeLayout rootLayout;
    /**
     * Bitmap that is shown and handed on by Done. It starts as the shared cut-out and is replaced
     * each time the seek bar is released.
     */
    Bitmap currentBitmap = null;
    /**
     * When set, the home button leaves this mode and restores the Done item, root layout and title
     * instead of closing the screen.
     */
    private boolean smoothMode = false;
    /**
     * Picture used as the fill of the feathered mask. featherBitmap replaces it with a copy scaled
     * to the cut-out's size.
     */
    private Bitmap backgroundBitmap;
    private SeekBar seekBar;
    private ImageView mainImage, backgroundView, bgToggle;
    private RelativeLayout mainLayout;
    /**
     * Position 1 to 5 in the backdrop cycle kept by cycleBackground. bgResId holds the drawable
     * for that position, starting with tbg1 at position 1.
     */
    int bgIndex = 1;
    int bgResId = R.drawable.tbg1;
    /**
     * Backdrop size in pixels, set in initImages from the display: the full screen width, and the
     * screen height less 105 dp.
     */
    private int imageHeight;
    private int screenWidth;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.destroyFbInterstitial1();
    }

    @Override
    public View onCreateView(View view, String s, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, s, context, attributeSet);
    }

    @Override
    public View onCreateView(String s, Context context, AttributeSet attributeSet) {
        return super.onCreateView(s, context, attributeSet);
    }

    private void applyFonts() {
        bgColorText.setTypeface(FontStyles.TEXTSTYLE.getTypeface());
        EditorState.styleToolbar(this, toolbar);
    }

    /**
     * Publishes the bitmap that is shown, feathered or not, through EditorState for the next
     * screen, and passes on EditorState.imageUri as the intent data. The interstitial chain is
     * asked to show after startActivity is called.
     */
    private void openBackgroundActivity() {
        Intent intent = new Intent(this, rkBackgroundActivity.class);
        intent.setData(EditorState.imageUri);
        EditorState.currentBitmap = currentBitmap;
        startActivity(intent);
        AdManager.showFirstInterstitialChain();
    }

    private void setupListeners() {
        // Every feather starts from the cut-out this screen was opened with, even after Done has
        // handed a feathered one on through EditorState.
        final Bitmap source = EditorState.currentBitmap;
        bgToggle.setOnClickListener(this);
        ImageTouchListener touchListener = new ImageTouchListener();
        touchListener.setTransformEnabled(true);
        mainImage.setOnTouchListener(touchListener);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Work is done only when the thumb is released, not on every progress change, so one
            // drag costs a single feather pass. The progress value is used directly as the blur
            // radius and inset in pixels.
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress 0 shows and keeps the unfeathered source, so Done sends what is shown.
                if (seekBar.getProgress() == 0) {
                    currentBitmap = source;
                    mainImage.setImageBitmap(source);
                } else {
                    currentBitmap = featherBitmap(source, seekBar.getProgress());
                    mainImage.setImageBitmap(currentBitmap);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }


    private void bindViews() {
        PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        backgroundView = findViewById(R.id.tbg_img);
        mainImage = findViewById(R.id.main_img);
        mainLayout = findViewById(R.id.main_rel);
        seekBar = findViewById(R.id.seekbar);
        toolbar = findViewById(R.id.toolbar_feather);
        bgColorText = findViewById(R.id.txt_bgColor);
        bgToggle = findViewById(R.id.imgbgtransparent);
        rootLayout = findViewById(R.id.rlmain);
    }

    /**
     * Advances the backdrop one step per press: 1 goes to tbg3, 2 to tbg, 3 to tbg5, 4 to tbg4,
     * and 5 wraps to 1 with tbg1. For example, with bgIndex 3 a press sets it to 4, shows the gray
     * icon and loads tbg5. An index outside 1 to 5 returns before any view changes. After a
     * change, the backdrop is decoded again at screen width by imageHeight and the main image is
     * set again from currentBitmap.
     */
    private void cycleBackground() {
        if (bgIndex == 1) {
            bgIndex++;
            bgToggle.setImageResource(R.drawable.icon_bg_black);
            bgResId = R.drawable.tbg3;
        } else if (bgIndex == 2) {
            bgIndex++;
            bgToggle.setImageResource(R.drawable.icon_bg_green);
            bgResId = R.drawable.tbg;
        } else if (bgIndex == 3) {
            bgIndex++;
            bgToggle.setImageResource(R.drawable.icon_gray_bg);
            bgResId = R.drawable.tbg5;
        } else if (bgIndex == 4) {
            bgIndex++;
            bgToggle.setImageResource(R.drawable.icon_bg_white);
            bgResId = R.drawable.tbg4;
        } else if (bgIndex == 5) {
            bgIndex = 1;
            bgToggle.setImageResource(R.drawable.icon_bg_transparent);
            bgResId = R.drawable.tbg1;
        } else {
            return;
        }
        backgroundView.setImageBitmap(ImageHelper.loadResourceBitmap(this, bgResId, screenWidth, imageHeight));
        mainImage.setImageBitmap(currentBitmap);
    }

    /**
     * Reads the shared cut-out, loads the fill picture, measures the screen and sets up the white
     * toolbar with its back arrow.
     */
    private void initImages() {
        currentBitmap = EditorState.currentBitmap;
        try {
            // Decodes the original picture at the shared bitmap's width. featherBitmap later fills
            // the feathered mask with this picture. If this load throws, the cut-out itself fills
            // the mask instead.
            backgroundBitmap = ImageHelper.loadBitmap(
                    EditorState.imageUri, this, EditorState.currentBitmap.getWidth());
        } catch (Exception e) {
            e.printStackTrace();
            // With this fallback featherBitmap still works: the blurred mask is then filled with
            // the cut-out's own pixels.
            backgroundBitmap = currentBitmap;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        imageHeight = screenHeight - ImageHelper.dpToPx(this, 105);
        // Posting defers setting both images until the layout's message queue reaches this
        // runnable, after the rest of onCreate has run.
        mainLayout.post(new Runnable() {
            public void run() {
                backgroundView.setImageBitmap(
                        ImageHelper.loadResourceBitmap(rkFeatherActivity.this, bgResId, screenWidth, imageHeight));
                mainImage.setImageBitmap(currentBitmap);
            }
        });
        // The bar starts at 0, which matches the unfeathered image shown.
        seekBar.setProgress(0);
        setSupportActionBar(toolbar);
        Drawable arrow = getResources().getDrawable(R.drawable.icon_back);
        arrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(arrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        applyFonts();
        // This runs after loadBitmap above has read EditorState.imageUri, so the decode uses the
        // URI already held there. The value stored here is the one openBackgroundActivity passes
        // on.
        EditorState.imageUri = getIntent().getData();
    }

    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feather);
        bindViews();
        initImages();
        setupListeners();
    }

    /**
     * Builds the soft-edged mask. extractAlpha keeps only the cut-out's alpha, and drawing it with
     * a NORMAL BlurMaskFilter spreads each edge over about radius pixels, both inward and outward.
     * insetBitmap then pulls the spread back inside the bounds. The radius must be above zero,
     * because BlurMaskFilter rejects 0. The seek bar listener keeps progress 0 from reaching this
     * method.
     */
    public Bitmap blurAlpha(Bitmap originalBitmap, int radius) {
        Bitmap blurredBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
                originalBitmap.getConfig());
        Bitmap alphaBitmap = originalBitmap.extractAlpha();
        Canvas canvas = new Canvas();
        canvas.setBitmap(blurredBitmap);
        Paint blurPaint = new Paint();
        blurPaint.setAntiAlias(true);
        blurPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(alphaBitmap, 0.0f, 0.0f, blurPaint);
        return insetBitmap(blurredBitmap, radius);
    }

    /**
     * Shrinks the whole bitmap by inset on each side and centres it on a transparent bitmap of the
     * same size. For a 400 × 300 mask and inset 10, the content is scaled to 380 × 280 and drawn
     * at (10, 10), which leaves a clear 10 px frame. Width and height must both exceed twice the
     * inset, or createScaledBitmap throws.
     */
    public Bitmap insetBitmap(Bitmap bitmap, int inset) {
        Bitmap insetBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() - (inset * 2),
                bitmap.getHeight() - (inset * 2), true);
        Canvas canvas = new Canvas();
        canvas.setBitmap(insetBitmap);
        canvas.drawBitmap(scaledBitmap, inset, inset, null);
        return insetBitmap;
    }

    /**
     * Draws the blurred mask first. It then draws the fill picture with SRC_IN, so the picture
     * shows only where the mask is and takes the mask's alpha. Partly transparent edge pixels give
     * the feathered look. The fill is scaled to the cut-out's size without filtering and kept in
     * the field, so later calls rescale a bitmap that already matches. Only the temporary mask is
     * recycled, and the cut-out passed in stays usable for the next pass.
     */
    Bitmap featherBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, bitmap.getWidth(), bitmap.getHeight(), false);
        Bitmap featherAlpha = blurAlpha(bitmap, radius);
        Canvas canvas = new Canvas();
        canvas.setBitmap(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(featherAlpha, 0.0f, 0.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(backgroundBitmap, 0.0f, 0.0f, paint);
        featherAlpha.recycle();
        return output;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        doneMenuItem = menu.findItem(R.id.menu_done);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Home leaves smooth mode if it is on and otherwise finishes the screen. Done hands the
     * current bitmap on. Both cases still fall through to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (smoothMode) {
                doneMenuItem.setVisible(true);
                rootLayout.setVisibility(View.VISIBLE);
                toolbar.setTitle("Smoothness");
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                smoothMode = false;
            } else {
                onBackPressed();
            }
        }
        if (item.getItemId() == R.id.menu_done) {
            openBackgroundActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back just finishes the screen and sets no result.
     */
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbgtransparent:
                cycleBackground();
                break;
        }
    }

    /**
     * Loads the first interstitial chain on every resume. openBackgroundActivity is where that
     * chain is shown.
     */
    protected void onResume() {
        super.onResume();
        AdManager.loadFirstInterstitialChain(this);
    }
}
