/*
 * Runs one flood fill on the eraser's edited bitmap from the stored fill point, passing the start
 * pixel's current color as the target and transparent as the replacement. After the fill it saves
 * history if points were collected, marks the fill finished, redraws the image view, lets the
 * window take touches again and shows the threshold controls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEraser;

public class StartFillRunnable implements Runnable {
    public Aug_Activity_ImageEraser eraser;

    public StartFillRunnable(Aug_Activity_ImageEraser eraser) {
        this.eraser = eraser;
    }

    @Override
    public void run() {
        Bitmap bitmap = eraser.editedBitmap;
        // fillX and fillY must lie inside the bitmap, or getPixel throws.
        int x = eraser.fillX;
        int y = eraser.fillY;
        Aug_Activity_ImageEraser.callFloodFill(eraser, bitmap, new Point(x, y), bitmap.getPixel(x, y), Color.TRANSPARENT);
        // When fillPoints is empty, no history entry is saved.
        if (!eraser.fillPoints.isEmpty()) {
            Aug_Activity_ImageEraser.callSaveHistory(eraser);
        }
        eraser.fillFinished = true;
        eraser.touchImageView.invalidate();
        // Clears FLAG_NOT_TOUCHABLE, so the window accepts touches again once the fill is done.
        eraser.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        eraser.thresholdSeekBar.setEnabled(true);
        eraser.thresholdContainer.setVisibility(View.VISIBLE);
    }
}
