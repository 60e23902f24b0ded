/*
 * Threshold listener for the eraser: dragging stores the new threshold, and releasing the bar
 * redoes the last fill.
 */
package unnamed;

import android.widget.SeekBar;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEraser;

public class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
    public Aug_Activity_ImageEraser eraser;

    public ThresholdSeekListener(Aug_Activity_ImageEraser eraser) {
        this.eraser = eraser;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user changes are stored, so progress set from code leaves threshold unchanged.
        if (fromUser) {
            eraser.threshold = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the bar before any fill has been applied does nothing; otherwise the last fill
        // is reverted first and a new fill is started.
        if (eraser.fillApplied) {
            eraser.revertLastFill();
            Aug_Activity_ImageEraser.callStartFill(eraser);
        }
    }
}
