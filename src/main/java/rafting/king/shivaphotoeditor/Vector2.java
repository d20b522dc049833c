/*
 * PointF with in-place normalization and a signed angle in degrees between two directions.
 */
package rafting.king.shivaphotoeditor;

import android.graphics.PointF;

public class Vector2 extends PointF {

    public static float angleBetween(Vector2 from, Vector2 to) {
        // Both arguments are normalized in place. For from (1,0) and to (0,1), the result is 90.
        from.normalize();
        to.normalize();
        // radians to degrees
        return (float) ((Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x)) * 57.29577951308232);
    }

    public void normalize() {
        // A zero-length vector divides 0 by 0, leaving NaN in both coordinates.
        float mag = (float) Math.sqrt(x * x + y * y);

        x /= mag;
        y /= mag;
    }
}
