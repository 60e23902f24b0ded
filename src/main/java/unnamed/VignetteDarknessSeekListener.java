/*
 * Seek bar listener that passes each progress value, whether from the user or from code, straight
 * to the vignette view's setDarkness.
 */
package unnamed;

import android.widget.SeekBar;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class VignetteDarknessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public Aug_Activity_ImageEditor editor;

    public VignetteDarknessSeekListener(Aug_Activity_ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Unlike the radius bar, the value is not scaled to 0..1, so darkness spans the bar's own
        // 0..max range.
        editor.vignetteView.setDarkness(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
