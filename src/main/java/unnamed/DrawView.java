/*
 * Records each touch gesture as a Path with its own Paint and, every frame, redraws them all in
 * order into an offscreen layer that is then copied to the screen; the settings in the public
 * fields are read only when a stroke starts.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

// Free-hand brush layer. Strokes are drawn into the view's own bitmap, so the eraser removes strokes only.
public class DrawView extends View {
    // stroke widths for the size and eraser rows (thumbnails aug_bthumb6..1)
    public static float[] widths = {30, 25, 20, 15, 10, 5};
    // styles 1..4 of the aug_bshadow row; 0 is plain and 5 dashed
    public static BlurMaskFilter.Blur[] blurs = {BlurMaskFilter.Blur.NORMAL, BlurMaskFilter.Blur.SOLID,
            BlurMaskFilter.Blur.OUTER, BlurMaskFilter.Blur.INNER};
    public int color = Color.RED;
    public float width = 10;
    public int style;
    public boolean erasing;
    public float eraserWidth = 20;
    /**
     * paths and paints are parallel lists: the Paint at index i draws the Path at index i.
     */
    public ArrayList<Path> paths = new ArrayList<>();
    public ArrayList<Paint> paints = new ArrayList<>();
    /**
     * Recreated at each size change; strokes live in paths, so they are redrawn into the new
     * layer.
     */
    public Bitmap layer;
    public Canvas layerCanvas;

    public DrawView(Context context) {
        super(context);
    }

    public void clear() {
        paths.clear();
        paints.clear();
        invalidate();
    }

    public Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR zeroes the layer pixels under the stroke, so an eraser stroke removes parts of
        // earlier strokes but not of later ones.
        if (erasing) {
            paint.setStrokeWidth(eraserWidth);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            return paint;
        }
        paint.setColor(color);
        paint.setStrokeWidth(width);
        if (style == 5) {
            // Dash and gap are twice the width: width 10 draws 20 px on, 20 px off.
            paint.setPathEffect(new DashPathEffect(new float[]{width * 2, width * 2}, 0));
        } else if (style > 0) {
            // The blur radius equals the stroke width; style 1 maps to blurs[0], NORMAL, up to
            // style 4, INNER.
            paint.setMaskFilter(new BlurMaskFilter(width, blurs[style - 1]));
        }
        return paint;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // no layer before the first layout
        if (layer == null) {
            return;
        }
        layer.eraseColor(Color.TRANSPARENT);
        for (int i = 0; i < paths.size(); i++) {
            layerCanvas.drawPath(paths.get(i), paints.get(i));
        }
        canvas.drawBitmap(layer, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each ACTION_DOWN starts a new stroke with a Paint built from the current settings; every
        // other action, move and up alike, extends the last stroke to the touch point.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Path path = new Path();
            path.moveTo(event.getX(), event.getY());
            paths.add(path);
            paints.add(newPaint());
        } else {
            paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
        }
        invalidate();
        return true;
    }
}
