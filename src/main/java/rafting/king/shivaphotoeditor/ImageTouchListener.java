package rafting.king.shivaphotoeditor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger. With the transform switch on, two fingers also
 * scale the view (never below the minimum scale) and turn it by the angle between the old and new
 * finger vectors.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private boolean transformEnabled = false;
    /** The smallest scale two fingers can give the view; half size unless set. */
    private float minScale = 0.5f;
    /** The dragging finger's last position in the parent's coordinates. */
    private float lastX, lastY;
    /** The last distance between two fingers and the vector from the first to the second. */
    private float lastSpan;
    private final Vector2 lastVector = new Vector2();

    /**
     * Turns two-finger scaling and turning on or off.
     */
    public void setTransformEnabled(boolean enabled) {
        transformEnabled = enabled;
    }

    public void setMinScale(float scale) {
        minScale = scale;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The touch points are mapped through the view's own transform, so they are measured in
        // the parent's frame, which stays still while the view moves, scales and turns.
        float[] points = new float[event.getPointerCount() * 2];
        for (int i = 0; i < event.getPointerCount(); i++) {
            points[i * 2] = event.getX(i);
            points[i * 2 + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = points[0];
                lastY = points[1];
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startPinch(points);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen keeps dragging from where it is now.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = points[remaining * 2];
                lastY = points[remaining * 2 + 1];
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    if (transformEnabled) {
                        pinch(view, points);
                    }
                } else {
                    view.setTranslationX(view.getTranslationX() + points[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + points[1] - lastY);
                    lastX = points[0];
                    lastY = points[1];
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startPinch(float[] points) {
        lastVector.set(points[2] - points[0], points[3] - points[1]);
        lastSpan = lastVector.length();
    }

    /**
     * Scales by the change in the fingers' distance and turns by the change in their direction.
     * Fingers on one spot give no direction, so such a move is skipped.
     */
    private void pinch(View view, float[] points) {
        Vector2 vector = new Vector2();
        vector.set(points[2] - points[0], points[3] - points[1]);
        float span = vector.length();
        if (span == 0 || lastSpan == 0) {
            return;
        }
        float scale = Math.max(minScale, view.getScaleX() * span / lastSpan);
        view.setScaleX(scale);
        view.setScaleY(scale);
        // angleBetween normalizes both vectors, so the last vector is set again afterwards.
        view.setRotation(view.getRotation() + Vector2.angleBetween(lastVector, vector));
        lastVector.set(points[2] - points[0], points[3] - points[1]);
        lastSpan = span;
    }
}
