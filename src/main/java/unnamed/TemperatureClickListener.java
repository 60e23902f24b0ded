/*
 * Temperature button: hands the shared AdjustmentClickListener the editor's temperature seek bar
 * and its label.
 */
package unnamed;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class TemperatureClickListener extends AdjustmentClickListener {
    public TemperatureClickListener(Aug_Activity_ImageEditor editor) {
        super(editor, editor.temperatureSeekBar, "Temperature");
    }
}
