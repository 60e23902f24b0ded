/*
 * Configures the inherited AdjustmentClickListener with the editor's brightness seek bar and the
 * label "Brightness"; it adds no behaviour.
 */
package unnamed;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class BrightnessClickListener extends AdjustmentClickListener {
    public BrightnessClickListener(Aug_Activity_ImageEditor editor) {
        super(editor, editor.brightnessSeekBar, "Brightness");
    }
}
