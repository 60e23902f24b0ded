/*
 * Live preview for one adjustment seek bar. A subclass supplies adjust, and each change the user
 * makes renders that bitmap into the editor's filterView. The tracking callbacks do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

// shows the adjusted image while the user moves the bar
public abstract class AdjustmentSeekListener implements SeekBar.OnSeekBarChangeListener {
    public Aug_Activity_ImageEditor editor;

    public AdjustmentSeekListener(Aug_Activity_ImageEditor editor) {
        this.editor = editor;
    }

    /**
     * This runs on the UI thread for every user move of the bar, so its cost decides how smoothly
     * the preview follows.
     */
    public abstract Bitmap adjust(int progress);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made through setProgress in code arrive with fromUser false and do not recompute
        // the preview.
        if (fromUser) {
            editor.filterView.setFilteredBitmap(adjust(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
