/*
 * Base for matrix-transformed stickers; hit tests and the center both map points through that
 * matrix.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

public abstract class Sticker {
    // maps the sticker's own coordinates (0..width, 0..height) onto the sticker view
    public Matrix matrix = new Matrix();

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Maps the touch back through the inverse matrix and tests it against the untransformed box,
     * so a rotated or scaled sticker is hit-tested by its real outline.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }

    /**
     * For example, a 100x50 sticker translated by 10,20 has its center at 60,45.
     */
    public PointF getCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }
}
