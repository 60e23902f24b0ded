/*
 * Draws hints over the editing area and nothing else. mode chooses between a brush circle at the
 * center and radius fields, a crosshair above the touch, and the lasso path. Other code sets the
 * position fields, so the view only draws. offset lifts the circle and lasso marks above the
 * finger.
 */
package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

// Overlay drawing the brush, the auto-fill crosshair or the lasso; it never takes touches
public class Aug_BrushView extends View {
    /**
     * offset is the pixel amount subtracted from y for the brush circle and every lasso point.
     */
    public int offset;
    public float centerX;
    public float centerY;
    public float radius;
    public Path lassoPath = new Path();
    public int mode;
    public float targetOffset;
    public Paint paint = new Paint();

    public Aug_BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // density is truncated to an int, so a density of 2.75 counts as 2 and gives targetOffset
        // 132 and a stroke of 4.
        int density = (int) getResources().getDisplayMetrics().density;
        targetOffset = density * 66;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density * 2);
        paint.setColor(Color.RED);
    }

    // 0 nothing, 1 brush circle, 2 crosshair, 3 lasso
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void startLassoPath(float x, float y) {
        lassoPath.reset();
        // Lasso points are stored already shifted by offset, so the path lines up with where the
        // brush circle is drawn.
        lassoPath.moveTo(x, y - offset);
        invalidate();
    }

    public void extendLassoPath(float x, float y) {
        lassoPath.lineTo(x, y - offset);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Mode 0, or any value other than 1 to 3, draws nothing.
        if (mode == 1) {
            canvas.drawCircle(centerX, centerY - offset, radius, paint);
        } else if (mode == 2) {
            // The crosshair sits targetOffset above the touch, with a radius of half that; at
            // density 3 it is 198 pixels up with a radius of 99.
            float y = centerY - targetOffset;
            float size = targetOffset / 2.0F;
            canvas.drawCircle(centerX, y, size, paint);
            canvas.drawLine(centerX - size, y, centerX + size, y, paint);
            canvas.drawLine(centerX, y - size, centerX, y + size, paint);
        } else if (mode == 3) {
            canvas.drawPath(lassoPath, paint);
        }
    }
}
