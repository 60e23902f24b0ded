/*
 * Sets the eraser width to DrawView.widths at the tapped position: position 0 gives 30, position 5
 * gives 5.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class EraserItemClickListener implements AdapterView.OnItemClickListener {
    public Aug_Activity_ImageEditor editor;

    public EraserItemClickListener(Aug_Activity_ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the next eraser stroke takes it, at touch-down.
        editor.drawView.eraserWidth = DrawView.widths[position];
    }
}
