/*
 * Declares a Drawable subclass that also implements the AndroidX TintAwareDrawable interface. It
 * exposes a getTint accessor alongside the drawing, alpha, color-filter and opacity overrides that
 * Drawable requires.
 */
package app.tint;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class TintableDrawable extends Drawable implements androidx.core.graphics.drawable.TintAwareDrawable {

    public ColorStateList getTint() {
        throw null;
    }

    @Override
    public void draw(Canvas canvas) {
        throw null;
    }

    @Override
    public void setAlpha(int alpha) {
        throw null;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        throw null;
    }

    @Override
    public int getOpacity() {
        throw null;
    }
}
