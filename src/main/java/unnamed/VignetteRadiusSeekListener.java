/*
 * Seek bar listener that sets the vignette's clear radius as a fraction of the bar's track.
 */
package unnamed;

import android.widget.SeekBar;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class VignetteRadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
    public Aug_Activity_ImageEditor editor;

    public VignetteRadiusSeekListener(Aug_Activity_ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress divided by max gives 0..1, so progress 30 on a bar with max 100 sets 0.3; the
        // float cast avoids integer division, which would give 0 for every value below max.
        editor.vignetteView.setClearRadius(progress / (float) seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
