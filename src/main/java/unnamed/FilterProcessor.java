/*
 * Applies a colour matrix to a bitmap: set the image and the filter first, then each
 * getFilteredBitmap call draws the image once through the matrix.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class FilterProcessor {
    public Bitmap image;
    public ColorMatrix filter;

    // the editor hands in its Activity; drawing through a ColorMatrix needs nothing from it
    public FilterProcessor(Context context) {
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setFilter(ColorMatrix filter) {
        this.filter = filter;
    }

    public Bitmap getFilteredBitmap() {
        // A fresh ARGB_8888 bitmap of the source size on every call; the source itself is left
        // unchanged.
        Bitmap filteredBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(filter));
        new Canvas(filteredBitmap).drawBitmap(image, 0, 0, paint);
        return filteredBitmap;
    }
}
