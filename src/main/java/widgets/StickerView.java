package widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import rafting.king.shivaphotoeditor.Vector2;

/**
 * A sticker drawn over the picture. The view fills its parent and draws its image, centred at
 * first; a finger on the image moves it. In edit mode it shows a frame, a delete corner (top left)
 * and a corner that scales and turns it (bottom right). Touches that miss the sticker pass to the
 * views under it.
 */
public class StickerView extends View {

    /**
     * Told when the sticker asks to be removed, and when it is touched.
     */
    public interface OperationListener {
        void onRemove();

        void onBringToFront(StickerView stickerView);

        void onActivate(StickerView stickerView);
    }

    private static final int NONE = 0, DRAG = 1, TRANSFORM = 2;

    private Drawable image;
    /** Maps the image's own coordinates to the view's. */
    private final Matrix matrix = new Matrix();
    private boolean placed = false;
    private boolean inEdit = false;
    private OperationListener operationListener;
    private int mode = NONE;
    private float lastX, lastY;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Radius of the two corner buttons, in pixels. */
    private final float cornerRadius;

    public StickerView(Context context) {
        super(context);
        cornerRadius = 14 * context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(framePaint.getStrokeWidth());
    }

    public void setBitmap(Bitmap bitmap) {
        setImage(new BitmapDrawable(getResources(), bitmap));
    }

    public void setImageResource(int resId) {
        setImage(getResources().getDrawable(resId));
    }

    private void setImage(Drawable drawable) {
        image = drawable;
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        placed = false;
        invalidate();
    }

    /**
     * Shows or hides the frame and the corner buttons.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    /**
     * Centres the image in the view, scaled down when it is larger than the view.
     */
    private void place() {
        float width = image.getIntrinsicWidth(), height = image.getIntrinsicHeight();
        float scale = Math.min(1f, Math.min(getWidth() / width, getHeight() / height));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
        placed = true;
    }

    /**
     * The image's corners in view coordinates: top left, top right, bottom right, bottom left.
     */
    private float[] corners() {
        float width = image.getIntrinsicWidth(), height = image.getIntrinsicHeight();
        float[] points = {0, 0, width, 0, width, height, 0, height};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null || getWidth() == 0) {
            return;
        }
        if (!placed) {
            place();
        }
        canvas.save();
        canvas.concat(matrix);
        image.draw(canvas);
        canvas.restore();
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            // The delete corner shows a cross, the scale and turn corner a ring.
            float arm = cornerRadius / 2;
            canvas.drawCircle(c[0], c[1], cornerRadius, framePaint);
            canvas.drawLine(c[0] - arm, c[1] - arm, c[0] + arm, c[1] + arm, cornerPaint);
            canvas.drawLine(c[0] - arm, c[1] + arm, c[0] + arm, c[1] - arm, cornerPaint);
            canvas.drawCircle(c[4], c[5], cornerRadius, framePaint);
            canvas.drawCircle(c[4], c[5], arm, cornerPaint);
        }
    }

    private boolean nearPoint(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= cornerRadius;
    }

    /**
     * Whether the point falls on the image, tested in the image's own coordinates.
     */
    private boolean onImage(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0
                && point[0] <= image.getIntrinsicWidth() && point[1] <= image.getIntrinsicHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null || getWidth() == 0) {
            return false;
        }
        if (!placed) {
            place();
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                if (inEdit && nearPoint(x, y, c[0], c[1])) {
                    mode = NONE;
                    if (operationListener != null) {
                        operationListener.onRemove();
                    }
                    return true;
                }
                if (inEdit && nearPoint(x, y, c[4], c[5])) {
                    mode = TRANSFORM;
                } else if (onImage(x, y)) {
                    mode = DRAG;
                } else {
                    mode = NONE;
                    return false;
                }
                if (operationListener != null) {
                    operationListener.onActivate(this);
                    operationListener.onBringToFront(this);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TRANSFORM) {
                    transform(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return mode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mode != NONE;
                mode = NONE;
                return handled;
            default:
                return mode != NONE;
        }
    }

    /**
     * Scales and turns the image about its centre so that the corner follows the finger.
     */
    private void transform(float x, float y) {
        float[] c = corners();
        float centreX = (c[0] + c[4]) / 2, centreY = (c[1] + c[5]) / 2;
        Vector2 from = new Vector2();
        from.set(lastX - centreX, lastY - centreY);
        Vector2 to = new Vector2();
        to.set(x - centreX, y - centreY);
        float fromLength = from.length(), toLength = to.length();
        if (fromLength == 0 || toLength == 0) {
            return;
        }
        float scale = toLength / fromLength;
        matrix.postScale(scale, scale, centreX, centreY);
        matrix.postRotate(Vector2.angleBetween(from, to), centreX, centreY);
    }
}
