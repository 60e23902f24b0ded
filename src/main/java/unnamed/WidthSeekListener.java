/*
 * Eraser brush width listener: each change sets brushSize, then refreshes the brush radius and the
 * stroke preview.
 */
package unnamed;

import android.widget.SeekBar;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEraser;

public class WidthSeekListener implements SeekBar.OnSeekBarChangeListener {
    public Aug_Activity_ImageEraser eraser;

    public WidthSeekListener(Aug_Activity_ImageEraser eraser) {
        this.eraser = eraser;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Offset by 20 so the smallest brush is 20: progress 0 gives 20, and progress 30 gives 50.
        eraser.brushSize = progress + 20;
        eraser.updateBrushRadius();
        eraser.updateStrokePreview((int) eraser.brushSize, 1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
