/*
 * Configures the inherited AdjustmentClickListener with the editor's contrast seek bar and the
 * label "Contrast"; it adds nothing else.
 */
package unnamed;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class ContrastClickListener extends AdjustmentClickListener {
    public ContrastClickListener(Aug_Activity_ImageEditor editor) {
        super(editor, editor.contrastSeekBar, "Contrast");
    }
}
