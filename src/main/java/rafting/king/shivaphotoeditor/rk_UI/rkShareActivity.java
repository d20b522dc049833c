package rafting.king.shivaphotoeditor.rk_UI;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;

import editor.EditorState;
import rafting.king.shivaphotoeditor.ImageHelper;
import rafting.king.shivaphotoeditor.R;

/**
 * Shows a saved picture (extra "path") and shares it. Opened from the editor after a save
 * ("fromAddBackground" true), back goes home; opened from my creations, back just closes.
 */
public class rkShareActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    private String path;
    private boolean fromAddBackground;
    private ImageView shareImage;
    private Button shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // File Uris are handed to other apps, as in rkMainActivity.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        path = getIntent().getStringExtra("path");
        fromAddBackground = getIntent().getBooleanExtra("fromAddBackground", false);
        toolbar = findViewById(R.id.toolbar_share);
        shareImage = findViewById(R.id.share_img);
        shareButton = findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        setupToolbar();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        try {
            shareImage.setImageBitmap(ImageHelper.loadBitmap(Uri.fromFile(new File(path)), this, metrics.widthPixels));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        Drawable arrow = getResources().getDrawable(R.drawable.icon_back);
        arrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(arrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        EditorState.styleToolbar(this, toolbar);
    }

    /**
     * Sends the picture file as a JPEG stream through the system chooser.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            startActivity(Intent.createChooser(share, "Share image"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * After a save the editing screens are still below this one: going home clears them.
     */
    @Override
    public void onBackPressed() {
        if (fromAddBackground) {
            Intent intent = new Intent(this, rkMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }
}
