/*
 * Lets the user put a picture behind the current foreground bitmap and pass the result on to the
 * text sticker screen. On start, two posts delay a step that shows one of the bg drawables, picked
 * at random, in bgView. The same step shows EditorState.currentBitmap in eraseImage with a touch
 * listener. Tapping a thumbnail swaps in one of 30 lbp drawables. Done draws the rel layout into a
 * bitmap, stores it in EditorState.currentBitmap and opens the next screen with the image URI
 * taken from this screen's intent.
 */
package rafting.king.shivaphotoeditor.rk_UI;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapter.ThumbnailAdapter;
import editor.EditorState;
import rafting.king.shivaphotoeditor.ImageHelper;
import rafting.king.shivaphotoeditor.ImageTouchListener;
import rafting.king.shivaphotoeditor.R;

public class rkBackgroundActivity extends AppCompatActivity implements View.OnClickListener, ThumbnailAdapter.OnItemClickListener {
    Toolbar toolbar;
    /**
     * Thumbnail drawables in display order; the adapter's position indexes this list directly.
     */
    ArrayList<Integer> bgIds;
    RecyclerView bgList;
    private ImageView bgView;
    /**
     * Last decoded background, replaced on each pick.
     */
    private Bitmap bitmap;
    private ImageView eraseImage;
    private RelativeLayout mainRel;
    private RelativeLayout rel;

    /**
     * Runs once on the main thread after onCreate has returned. Math.random() gives 0 up to but
     * not including 1; times 25 and truncated that is 0 to 24, plus 1 gives 1 to 25. For 0.5 this
     * is 12 + 1, so the drawable named bg13 is looked up.
     */
    class RandomBackgroundApplier implements Runnable {
        @Override
        public void run() {
            // picks one of the drawables bg1..bg25 at random
            loadBackground(getResources().getIdentifier("bg" + String.valueOf(((int) (Math.random() * 25.0d)) + 1), "drawable", rkBackgroundActivity.this.getPackageName()));
            // The foreground is the shared bitmap left by the previous step.
            eraseImage.setImageBitmap(EditorState.currentBitmap);
            ImageTouchListener touchListener = new ImageTouchListener();
            touchListener.setTransformEnabled(true);
            touchListener.setMinScale(0.1f);
            eraseImage.setOnTouchListener(touchListener);
        }
    }

    /**
     * Renders the composed layout on the UI thread before its work starts and stores the result in
     * EditorState.currentBitmap for the next screen.
     */
    class ApplyBackgroundTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        @Override
        protected Void doInBackground(Void... params) {
            // No work is done off the UI thread, so onPostExecute follows as soon as this returns.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // rel must already be laid out here; see getBitmapFromView.
            EditorState.currentBitmap = getBitmapFromView(rel);
            // Lollipop and later get the alert dialog style, older versions the plain dialog
            // style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressDialog = new ProgressDialog(rkBackgroundActivity.this, R.style.AppAlertDialog);
            } else {
                progressDialog = new ProgressDialog(rkBackgroundActivity.this, R.style.AppDialog);
            }
            progressDialog.setMessage(EditorState.styledText(rkBackgroundActivity.this, "please wait"));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            // The dialog can't be cancelled, so the user can't leave before the next screen opens.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                progressDialog.dismiss();
                // The URI saved by setupToolbar goes on as intent data; this screen isn't
                // finished, so back returns to it.
                Intent intent = new Intent(rkBackgroundActivity.this, rkTextStickerActivity.class);
                intent.setData(EditorState.imageUri);
                rkBackgroundActivity.this.startActivity(intent);
                progressDialog = null;
                rafting.king.shivaphotoeditor.AdManager.showSecondInterstitialChainAds();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posted to rel from setupToolbar, it posts again to mainRel, so the background is applied in
     * a later main-thread turn, once the layouts are attached.
     */
    class DeferredBackgroundSetup implements Runnable {
        DeferredBackgroundSetup() {
        }

        @Override
        public void run() {
            mainRel.post(new RandomBackgroundApplier());
        }
    }

    /**
     * Draws the layout into a new ARGB_8888 bitmap of its current size, at 4 bytes a pixel (1080
     * by 1080 is about 4.7 MB), then returns what ImageHelper.processBitmap makes of it. An
     * unmeasured layout has width or height 0, and Bitmap.createBitmap throws on that.
     */
    private Bitmap getBitmapFromView(RelativeLayout relativeLayout) {
        try {
            Bitmap viewBitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
            relativeLayout.draw(new Canvas(viewBitmap));
            return ImageHelper.processBitmap(viewBitmap);
        } finally {
            relativeLayout.destroyDrawingCache();
        }
    }

    /**
     * Decodes the resource and shows it in bgView; a null decode leaves the previous background on
     * screen. A NullPointerException falls back to lbp1, the first thumbnail.
     */
    private void loadBackground(int resId) {
        try {
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
            if (bitmap != null) {
                bgView.setImageBitmap(bitmap);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            loadBackground(R.drawable.lbp1);
        }
    }

    private void setClickListeners() {
        rel.setOnClickListener(this);
    }

    private void bindViews() {
        rel = (RelativeLayout) findViewById(R.id.rel);
        mainRel = (RelativeLayout) findViewById(R.id.main_rel);
        bgView = (ImageView) findViewById(R.id.image);
        eraseImage = (ImageView) findViewById(R.id.erased_image);
        toolbar = (Toolbar) findViewById(R.id.toolbar_addbg);
        // Must run before the adapter is built, since the adapter is given bgIds.
        initBackgroundIds();
        bgList = (RecyclerView) findViewById(R.id.rvbglist);
        bgList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bgList.setAdapter(new ThumbnailAdapter(this, this, bgIds));
        EditorState.styleToolbar(this, toolbar);
    }

    /**
     * Thirty entries, lbp1 to lbp30, in the order the horizontal strip shows them.
     */
    private void initBackgroundIds() {
        bgIds = new ArrayList<>();
        bgIds.add(R.drawable.lbp1);
        bgIds.add(R.drawable.lbp2);
        bgIds.add(R.drawable.lbp3);
        bgIds.add(R.drawable.lbp4);
        bgIds.add(R.drawable.lbp5);
        bgIds.add(R.drawable.lbp6);
        bgIds.add(R.drawable.lbp7);
        bgIds.add(R.drawable.lbp8);
        bgIds.add(R.drawable.lbp9);
        bgIds.add(R.drawable.lbp10);
        bgIds.add(R.drawable.lbp11);
        bgIds.add(R.drawable.lbp12);
        bgIds.add(R.drawable.lbp13);
        bgIds.add(R.drawable.lbp14);
        bgIds.add(R.drawable.lbp15);
        bgIds.add(R.drawable.lbp16);
        bgIds.add(R.drawable.lbp17);
        bgIds.add(R.drawable.lbp18);
        bgIds.add(R.drawable.lbp19);
        bgIds.add(R.drawable.lbp20);
        bgIds.add(R.drawable.lbp21);
        bgIds.add(R.drawable.lbp22);
        bgIds.add(R.drawable.lbp23);
        bgIds.add(R.drawable.lbp24);
        bgIds.add(R.drawable.lbp25);
        bgIds.add(R.drawable.lbp26);
        bgIds.add(R.drawable.lbp27);
        bgIds.add(R.drawable.lbp28);
        bgIds.add(R.drawable.lbp29);
        bgIds.add(R.drawable.lbp30);
    }

    private void setupToolbar() {
        // Kept for the Done step, which forwards it to the text sticker screen.
        EditorState.imageUri = getIntent().getData();
        setSupportActionBar(toolbar);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_back);
        // SRC_ATOP tints the back icon white to match the title.
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // The random background is applied later; see DeferredBackgroundSetup.
        rel.post(new DeferredBackgroundSetup());
    }

    @Override
    public void onItemClick(int position) {
        // Tapping position 3 loads bgIds.get(3), which is lbp4; the foreground and its placement
        // are left as they are.
        loadBackground(bgIds.get(position));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_background_activityy, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (menuItem.getItemId() == R.id.menu_done) {
            // Each tap starts a new task, which captures the layout and opens the next screen.
            new ApplyBackgroundTask().execute();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onBackPressed() {
        // Leaves without saving; EditorState.currentBitmap is not changed here.
        finish();
    }

    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_background);
        // bindViews must come first: setupToolbar uses toolbar and rel, and setClickListeners uses
        // rel.
        bindViews();
        setupToolbar();
        setClickListeners();
    }

    public android.view.View onCreateView(java.lang.String str, android.content.Context context, android.util.AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    protected void onResume() {
        super.onResume();
        // The interstitial chain is loaded on each resume and destroyed with the screen;
        // ApplyBackgroundTask shows it after opening the next screen.
        rafting.king.shivaphotoeditor.AdManager.loadSecondInterstitialChain(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        rafting.king.shivaphotoeditor.AdManager.destroyFbInterstitial2();
    }
}
