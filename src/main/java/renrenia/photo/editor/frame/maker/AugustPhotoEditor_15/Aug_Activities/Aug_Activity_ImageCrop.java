/*
 * Crops a picture loaded from a file. The CropView records a dragged rectangle in view
 * coordinates. getResult maps it back through the inverse of the view's image matrix into bitmap
 * pixels and cuts that region out. The inherited confirm then stores the cut in
 * EditorState.resultBitmap.
 */
package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.EditorState;

// Shows the image file at EditorState.imagePath; the rectangle dragged on it is the result.
public class Aug_Activity_ImageCrop extends Aug_Activity_ImageBg {
    public CropView cropView;

    @Override
    public Bitmap loadBitmap() {
        return BitmapFactory.decodeFile(EditorState.imagePath);
    }

    @Override
    public ImageView createImageView() {
        // The base onCreate calls this hook, so cropView is set before the button can reach
        // getResult.
        cropView = new CropView(this);
        return cropView;
    }

    @Override
    public Bitmap getResult() {
        Matrix inverse = new Matrix();
        // The image matrix maps bitmap pixels to view pixels, so its inverse maps them back. For
        // example, with scale 2 and offset (10, 0), the view rectangle (30,20)-(70,60) becomes the
        // bitmap rectangle (10,10)-(30,30).
        cropView.getImageMatrix().invert(inverse);
        RectF area = new RectF(cropView.selection);
        inverse.mapRect(area);
        Rect bounds = new Rect();
        area.round(bounds);
        // nothing dragged (a tap, or only outside the picture): the whole image
        if (bounds.isEmpty() || !bounds.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return bitmap;
        }
        // intersect has already clipped bounds to the bitmap, so the region passed here lies
        // inside it.
        return Bitmap.createBitmap(bitmap, bounds.left, bounds.top, bounds.width(), bounds.height());
    }

    public static class CropView extends ImageView {
        /**
         * Selection is in view coordinates and is kept with left <= right and top <= bottom.
         */
        public RectF selection = new RectF();
        public float startX;
        public float startY;
        public Paint paint = new Paint();

        public CropView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.RED);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only a down event moves the anchor. Every event, including the down itself, rebuilds
            // selection, so a tap leaves it empty.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
            }
            // min and max keep the rectangle ordered whichever way the finger moves from the
            // anchor.
            selection.set(Math.min(startX, event.getX()), Math.min(startY, event.getY()), Math.max(startX, event.getX()), Math.max(startY, event.getY()));
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRect(selection, paint);
        }
    }
}
