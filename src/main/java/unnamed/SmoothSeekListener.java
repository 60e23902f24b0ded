/*
 * Seek bar listener that keeps the eraser's blurRadius in step with the bar, for drags and for
 * changes made from code alike.
 */
package unnamed;

import android.widget.SeekBar;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEraser;

public class SmoothSeekListener implements SeekBar.OnSeekBarChangeListener {
    public Aug_Activity_ImageEraser eraser;

    public SmoothSeekListener(Aug_Activity_ImageEraser eraser) {
        this.eraser = eraser;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Adds 1 so the radius never drops below 1: progress 0 gives radius 1, and progress 10
        // gives 11.
        eraser.blurRadius = progress + 1;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
