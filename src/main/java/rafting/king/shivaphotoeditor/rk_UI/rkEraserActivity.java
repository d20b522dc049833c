package rafting.king.shivaphotoeditor.rk_UI;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import editor.EditorState;
import rafting.king.shivaphotoeditor.ImageHelper;
import rafting.king.shivaphotoeditor.R;

/**
 * First editing screen: shows the picked picture at the screen's width, and a finger drag erases
 * it (makes it transparent) with a round brush. Done hands the erased bitmap to the feather screen.
 */
public class rkEraserActivity extends AppCompatActivity implements View.OnTouchListener {
    /** Brush diameter in dp, on screen. */
    static final int BRUSH_SIZE = 30;
    Toolbar toolbar;
    private ImageView eraseImage;
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint erasePaint;
    private float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);
        bindViews();
        setupToolbar();
        loadImage();
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar_eraser);
        eraseImage = findViewById(R.id.erase_img);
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
     * Stores the started-with Uri in EditorState and decodes the picture at the screen's width,
     * the width rkFeatherActivity decodes the original at again. If the decode fails the screen
     * shows nothing and drags do nothing.
     */
    private void loadImage() {
        EditorState.imageUri = getIntent().getData();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        try {
            bitmap = ImageHelper.loadBitmap(EditorState.imageUri, this, metrics.widthPixels);
            // A decoded JPEG is marked opaque; erased pixels must show as transparent.
            bitmap.setHasAlpha(true);
            canvas = new Canvas(bitmap);
            eraseImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        eraseImage.setOnTouchListener(this);
    }

    /**
     * Maps the touch from view to bitmap coordinates through the inverse of the image matrix, then
     * clears a round dot where the finger goes down and a round-capped line along each move.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (canvas == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        eraseImage.getImageMatrix().invert(inverse);
        float[] point = {event.getX() - eraseImage.getPaddingLeft(), event.getY() - eraseImage.getPaddingTop()};
        inverse.mapPoints(point);
        float brush = inverse.mapRadius(ImageHelper.dpToPx(this, BRUSH_SIZE));
        erasePaint.setStrokeWidth(brush);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            canvas.drawCircle(point[0], point[1], brush / 2, erasePaint);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            canvas.drawLine(lastX, lastY, point[0], point[1], erasePaint);
        }
        lastX = point[0];
        lastY = point[1];
        eraseImage.invalidate();
        return true;
    }

    /**
     * Hands the erased bitmap on in EditorState.currentBitmap and opens the feather screen with
     * the same Uri.
     */
    private void openFeatherActivity() {
        EditorState.currentBitmap = bitmap;
        Intent intent = new Intent(this, rkFeatherActivity.class);
        intent.setData(EditorState.imageUri);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == R.id.menu_done) {
            openFeatherActivity();
        }
        return super.onOptionsItemSelected(item);
    }
}
