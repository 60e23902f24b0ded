/*
 * A click shows the editor's filter list via EditorPanels.showPanel, which first hides the other
 * tool rows and panels and shows the bottom layout.
 */
package unnamed;

import android.view.View;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class FilterClickListener implements View.OnClickListener {
    public Aug_Activity_ImageEditor editor;

    public FilterClickListener(Aug_Activity_ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditorPanels.showPanel(editor, editor.filterList);
    }
}
