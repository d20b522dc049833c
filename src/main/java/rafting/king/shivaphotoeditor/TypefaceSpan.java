/*
 * Span that draws and measures text in a given typeface. It fakes bold or italic when the text's
 * current style asks for one the typeface lacks.
 */
package rafting.king.shivaphotoeditor;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        if (typeface == null) {
            throw new IllegalArgumentException("typeface is null");
        }
        this.typeface = typeface;
    }


    private void applyTypeface(Paint newPaint) {
        Typeface currentTypeface = newPaint.getTypeface();
        int style = currentTypeface != null ? currentTypeface.getStyle() : 0;

        // Removes the styles the new typeface already has. For example, current BOLD|ITALIC is 3
        // and a BOLD typeface is 1, so 3 & ~1 leaves 2, and only italic is faked.
        style &= ~this.typeface.getStyle();

        if ((style & Typeface.BOLD) != 0) {
            newPaint.setFakeBoldText(true);
        }

        if ((style & Typeface.ITALIC) != 0) {
            // A negative skew slants glyphs rightward like italic.
            newPaint.setTextSkewX(-0.25f);
        }

        newPaint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyTypeface(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint);
    }
}
