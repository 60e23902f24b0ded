package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;

// Softens the edge of the cut-out saved by the eraser, then hands it to the editor
public class Aug_Activity_ImageFeather extends Activity {
    /**
     * Static so it outlives this activity, which finishes right after starting the editor.
     */
    public static Bitmap featheredBitmap;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The data URI is a file URI (AdCloseListener builds it with Uri.fromFile), so its path is
        // a plain file path.
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getData().getPath());
        // The blur radius is 4 dp, which is 8 px on a screen of density 2.0.
        featheredBitmap = feather(bitmap, 4.0F * getResources().getDisplayMetrics().density);
        startActivity(new Intent(this, Aug_Activity_ImageEditor.class));
        finish();
    }

    // Blurs the alpha mask and keeps the picture only where the blurred mask is (DST_IN)
    public Bitmap feather(Bitmap bitmap, float radius) {
        Paint blurPaint = new Paint();
        blurPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        int[] offset = new int[2];
        // An ALPHA_8 bitmap would be drawn as coverage of an opaque colour, so DST_IN needs it as ARGB
        Bitmap mask = bitmap.extractAlpha(blurPaint, offset).copy(Bitmap.Config.ARGB_8888, false);
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        new Canvas(result).drawBitmap(mask, offset[0], offset[1], paint);
        // Only result is returned, so the mask is freed here.
        mask.recycle();
        return result;
    }
}
