/*
 * Brush panel tab button that shows tab 0, the lowest tab index, through the inherited showTab.
 */
package unnamed;

import android.view.View;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class TextStyleClickListener extends BrushTabClickListener {
    public TextStyleClickListener(Aug_Activity_ImageEditor editor) {
        super(editor);
    }

    @Override
    public void onClick(View view) {
        showTab(0);
    }
}
