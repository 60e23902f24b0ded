/*
 * Saturation button: hands the shared AdjustmentClickListener the editor's saturation seek bar and
 * its label.
 */
package unnamed;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class SaturationClickListener extends AdjustmentClickListener {
    public SaturationClickListener(Aug_Activity_ImageEditor editor) {
        super(editor, editor.saturationSeekBar, "Saturation");
    }
}
