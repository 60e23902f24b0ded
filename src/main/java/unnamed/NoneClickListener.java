/*
 * Click handler on the editor screen that sends a press straight into onBackgroundColorSelected
 * with fixed arguments, so it keeps no state beyond the editor reference.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class NoneClickListener implements View.OnClickListener {
    public Aug_Activity_ImageEditor editor;

    public NoneClickListener(Aug_Activity_ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        // a plain white background, not one of the palette's (index -1)
        editor.onBackgroundColorSelected(-1, Color.WHITE);
    }
}
