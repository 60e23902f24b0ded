/*
 * Lets a user pan and zoom an image by touch. The view keeps its own matrix and applies it with
 * the MATRIX scale type. resetZoom fits the image, centered, whenever a bitmap is set or the size
 * changes. Touches move the matrix by the shift of the pointers' centroid and scale it by the
 * change in the two-finger span. getTransform and getCurrentZoom read the translation and the x
 * scale back out of the same matrix.
 */
package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class Aug_TouchImageView extends ImageView {
    public Matrix matrix = new Matrix();
    public float[] values = new float[9];
    public PointF lastPoint = new PointF();
    public float lastDistance;
    public int lastPointerCount;

    public Aug_TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A bitmap set before layout has width 0, so resetZoom returns early there; it runs again
        // once a size is known.
        resetZoom();
    }

    // Fits the image into the view, centered
    public void resetZoom() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF source = new RectF(0.0F, 0.0F, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // For example, a 2000x1000 image in a 1000x1000 view gets scale 0.5 and a y offset of 250.
        matrix.setRectToRect(source, new RectF(0.0F, 0.0F, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    public PointF getTransform() {
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    public float getCurrentZoom() {
        matrix.getValues(values);
        // This matrix only ever gets a setRectToRect, translations and uniform scales, so the x
        // scale is the zoom.
        return values[Matrix.MSCALE_X];
    }

    // One finger pans, two fingers pan and pinch-zoom around their middle
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = event.getPointerCount();
        float x = 0.0F;
        float y = 0.0F;
        // The centroid of all pointers is the anchor for both panning and pinch scaling.
        for (int index = 0; index < count; index++) {
            x += event.getX(index) / count;
            y += event.getY(index) / count;
        }
        float distance = count > 1 ? (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) : 0.0F;
        // When a finger is added or lifted the pointer count changes, so the next move only
        // re-anchors instead of jumping by the centroid shift.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == lastPointerCount) {
            matrix.postTranslate(x - lastPoint.x, y - lastPoint.y);
            if (count > 1 && lastDistance > 0.0F) {
                // The scale is the span ratio about the centroid; for example, a span going from
                // 100 to 150 zooms by 1.5. The lastDistance check keeps a zero span out of the
                // divisor.
                matrix.postScale(distance / lastDistance, distance / lastDistance, x, y);
            }
            setImageMatrix(matrix);
        }
        lastPoint.set(x, y);
        lastDistance = distance;
        lastPointerCount = count;
        return true;
    }
}
