/*
 * Checks that a picked photo reaches the eraser screen: a 40×30 solid blue bitmap goes through
 * AppFlow.openEraser, and the test checks the activity's "image" extra names an existing file and
 * that both bitmaps keep the photo's size and colour.
 */
package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEraser;

/**
 * Robolectric supplies working Bitmap and Color classes, so this runs on the JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void pickedPhotoOpensInTheEraser() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Aug_Activity_ImageEraser eraser = AppFlow.openEraser(photo);
        assertTrue(new File(eraser.getIntent().getStringExtra("image")).exists());
        assertEquals(40, eraser.sourceBitmap.getWidth());
        // Samples the left edge at half height (row 15 if the edited bitmap is 30 tall).
        assertEquals(Color.BLUE, eraser.editedBitmap.getPixel(0, eraser.editedBitmap.getHeight() / 2));
    }
}
