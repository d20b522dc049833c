/*
 * Adds an overlay or a frame on top of the bitmap left in EditorState.currentBitmap, then saves
 * the result and opens the share screen. Each tab loads its own list of 11 thumbnails, with a none
 * entry at 0, into effectIds and sets a new adapter; the static frameMode tells onItemClick
 * whether a pick goes to frameImage or overlayImage. A seek bar sets the overlay's alpha. Done
 * draws the image's parent view into editedBitmap, then SaveImageTask writes it as a JPEG under
 * AppConfig.saveDir, records the path and starts rkShareActivity with that path.
 */
package rafting.king.shivaphotoeditor.rk_UI;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import adapter.ThumbnailAdapter;
import config.AppConfig;
import editor.EditorState;
import rafting.king.shivaphotoeditor.ImageHelper;
import rafting.king.shivaphotoeditor.R;

public class rkEditingActivity extends AppCompatActivity implements View.OnClickListener, ThumbnailAdapter.OnItemClickListener {
    Toolbar toolbar;
    /**
     * Static, so other screens can read it; it keeps the path even when the write fails.
     */
    public static String lastSavedPath;
    /**
     * Static, so it outlives this activity and is shared by every instance; it starts false, so
     * picks go to the overlay until the frame tab is chosen.
     */
    private static boolean frameMode;
    /**
     * Holds whichever list the current tab loaded; both have 11 entries with none_thumb at 0.
     */
    ArrayList<Integer> effectIds;
    RecyclerView effectList;
    SeekBar opacitySeekBar;
    /**
     * Set by the save task and cleared on failure; onPostExecute reads it to choose between the
     * toast and the share screen.
     */
    String savedPath;
    /**
     * Flattened picture from the Done item; null before that.
     */
    private Bitmap editedBitmap;
    private ImageView appliedImage;
    private String fileName;
    private ImageView frameImage;
    private ImageView frameView;
    private TextView frameTab;
    private ImageView overlayImage;
    private ImageView overlayView;
    private TextView overlayTab;

    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;

        /**
         * Runs on a worker thread; the bitmap it picks is written back to
         * EditorState.currentBitmap, so later screens see what was saved.
         */
        @Override
        protected Void doInBackground(Void... params) {
            Bitmap bitmapToSave;
            // editedBitmap is set by Done; without it EditorState.currentBitmap is saved as it is.
            if (editedBitmap == null) {
                bitmapToSave = EditorState.currentBitmap;
            } else {
                bitmapToSave = editedBitmap;
            }
            EditorState.currentBitmap = bitmapToSave;
            File file = new File(AppConfig.saveDir);
            // Its result is not checked; if the folder can't be made, opening the stream below
            // throws and the catch clears savedPath.
            file.mkdirs();
            // The name comes from local time to the second: a save at 14:05:09 ends in
            // _140509.jpeg. Two saves in the same second get the same name, and the second
            // overwrites the first.
            fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
            File imageFile = new File(file, fileName);
            savedPath = AppConfig.saveDir + "/" + fileName;
            lastSavedPath = AppConfig.saveDir + "/" + fileName;
            try (OutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                // JPEG has no alpha channel, so any transparency in the bitmap is lost; 100 is the
                // highest quality.
                bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                // The path is listed only once the picture is written.
                AppConfig.savedImages.add(imageFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                savedPath = null;
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressDialog = new ProgressDialog(rkEditingActivity.this, R.style.AppAlertDialog);
            } else {
                progressDialog = new ProgressDialog(rkEditingActivity.this, R.style.AppDialog);
            }
            progressDialog.setMessage(EditorState.styledText(rkEditingActivity.this, "Saving image"));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the user waits until the write finishes.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dismiss is guarded so a failure there still lets the result below be handled.
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed save is told, and the share screen stays closed, since it has no picture.
            if (savedPath == null) {
                Toast.makeText(rkEditingActivity.this, "Image not saved", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(rkEditingActivity.this, rkShareActivity.class);
            intent.putExtra("path", savedPath);
            // This screen always sends true for this extra.
            intent.putExtra("fromAddBackground", true);
            rkEditingActivity.this.startActivity(intent);
            rafting.king.shivaphotoeditor.AdManager.showSecondInterstitialChainAds();
        }
    }

    private void setTabListeners() {
        overlayTab.setOnClickListener(this);
        frameTab.setOnClickListener(this);
    }

    private void bindViews() {
        appliedImage = (ImageView) findViewById(R.id.applied_image);
        overlayImage = (ImageView) findViewById(R.id.ol_image);
        frameImage = (ImageView) findViewById(R.id.frm_image);
        overlayView = (ImageView) findViewById(R.id.imgOverlay);
        frameView = (ImageView) findViewById(R.id.imgFrame);
        overlayTab = (TextView) findViewById(R.id.txtOverlay);
        frameTab = (TextView) findViewById(R.id.txtFrame);
        toolbar = (Toolbar) findViewById(R.id.toolbar_ediiting);
        opacitySeekBar = (SeekBar) findViewById(R.id.ol_seekbar);
        // Values above zero go to ImageView.setAlpha(int), whose range is 0 to 255, so a larger
        // value gives a more opaque overlay. Progress 0 is skipped, so moving the bar to 0 keeps
        // the last nonzero alpha.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress > 0) {
                    overlayImage.setAlpha(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        effectList = (RecyclerView) findViewById(R.id.rvoverlay);
        // No adapter is set here, so the list shows nothing until a tab is tapped.
        effectList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Replaces effectIds with none_thumb, then rkframe1 to rkframe10, so position n above 0 is
     * rkframen.
     */
    private void loadFrameIds() {
        effectIds = new ArrayList<>();
        effectIds.add(R.drawable.none_thumb);
        effectIds.add(R.drawable.rkframe1);
        effectIds.add(R.drawable.rkframe2);
        effectIds.add(R.drawable.rkframe3);
        effectIds.add(R.drawable.rkframe4);
        effectIds.add(R.drawable.rkframe5);
        effectIds.add(R.drawable.rkframe6);
        effectIds.add(R.drawable.rkframe7);
        effectIds.add(R.drawable.rkframe8);
        effectIds.add(R.drawable.rkframe9);
        effectIds.add(R.drawable.rkframe10);
    }

    private void loadOverlayIds() {
        effectIds = new ArrayList<>();
        effectIds.add(R.drawable.none_thumb);
        effectIds.add(R.drawable.rkol1);
        effectIds.add(R.drawable.rkol2);
        effectIds.add(R.drawable.rkol3);
        effectIds.add(R.drawable.rkol4);
        effectIds.add(R.drawable.rkol5);
        effectIds.add(R.drawable.rkol6);
        effectIds.add(R.drawable.rkol7);
        effectIds.add(R.drawable.rkol8);
        effectIds.add(R.drawable.rkol9);
        effectIds.add(R.drawable.rkol10);
    }

    private void setupEditor() {
        EditorState.imageUri = getIntent().getData();
        // Shows the bitmap the previous screen stored in shared state.
        appliedImage.setImageBitmap(EditorState.currentBitmap);
        setSupportActionBar(toolbar);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_back);
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        EditorState.styleToolbar(this, toolbar);
    }

    @Override
    public void onItemClick(int position) {
        // Position 0 is the none thumbnail, so that view gets R.drawable.none; in frame mode,
        // position 3 shows rkframe3.
        if (frameMode) {
            if (position == 0) {
                frameImage.setImageResource(R.drawable.none);
            } else {
                frameImage.setImageResource(effectIds.get(position));
            }
        } else if (position == 0) {
            overlayImage.setImageResource(R.drawable.none);
        } else {
            overlayImage.setImageResource(effectIds.get(position));
        }
    }

    public void onBackPressed() {
        finish();
    }

    public void onClick(View view) {
        // Each tab tap rebuilds its id list, sets a new adapter and switches which preview view is
        // visible; any other id does nothing.
        int id = view.getId();
        // The frame tab hides the opacity bar, because it only affects the overlay.
        if (id != R.id.txtFrame) {
            if (id == R.id.txtOverlay) {
                overlayView.setVisibility(View.VISIBLE);
                frameView.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.VISIBLE);
                effectList.setVisibility(View.VISIBLE);
                loadOverlayIds();
                effectList.setAdapter(new ThumbnailAdapter(this, this, effectIds));
                frameMode = false;
            }
        } else {
            frameView.setVisibility(View.VISIBLE);
            overlayView.setVisibility(View.GONE);
            opacitySeekBar.setVisibility(View.GONE);
            effectList.setVisibility(View.VISIBLE);
            loadFrameIds();
            effectList.setAdapter(new ThumbnailAdapter(this, this, effectIds));
            frameMode = true;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_editing);
        // bindViews must come first, since the later calls use the views it finds.
        bindViews();
        setupEditor();
        setTabListeners();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.effect_main, menu);
        // Returning true makes the menu show.
        return true;
    }

    public android.view.View onCreateView(java.lang.String str, android.content.Context context, android.util.AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (menuItem.getItemId() == R.id.menu_done) {
            // The picture with its overlay and frame, flattened as shown, is what gets saved.
            View picture = (View) appliedImage.getParent();
            // Sized from the parent's current size; a zero width or height makes createBitmap
            // throw. This runs on the UI thread before the task starts.
            editedBitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            picture.draw(new Canvas(editedBitmap));
            editedBitmap = ImageHelper.processBitmap(editedBitmap);
            // The task reads editedBitmap, so it must be set first.
            new SaveImageTask().execute();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void onResume() {
        super.onResume();
        // Loaded on each resume and destroyed with the screen; SaveImageTask shows it after
        // opening the share screen.
        rafting.king.shivaphotoeditor.AdManager.loadSecondInterstitialChain(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        rafting.king.shivaphotoeditor.AdManager.destroyFbInterstitial2();
    }
}
