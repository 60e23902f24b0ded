/*
 * Vignette button that opens the vignette panel through EditorPanels and then makes the editor's
 * vignette overlay view visible.
 */
package unnamed;

import android.view.View;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class VignetteClickListener implements View.OnClickListener {
    public Aug_Activity_ImageEditor editor;

    public VignetteClickListener(Aug_Activity_ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditorPanels.showPanel(editor, editor.vignettePanel);
        editor.vignetteView.setVisibility(View.VISIBLE);
    }
}
