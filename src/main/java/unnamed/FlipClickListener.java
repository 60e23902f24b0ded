/*
 * Passes both the editor's original and filtered bitmaps through its mirrorBitmap and shows the
 * new filtered one.
 */
package unnamed;

import android.view.View;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class FlipClickListener implements View.OnClickListener {
    public Aug_Activity_ImageEditor editor;

    public FlipClickListener(Aug_Activity_ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        // later filters and adjustments start from the mirrored image
        editor.originalBitmap = editor.mirrorBitmap(editor.originalBitmap);
        // The shown bitmap is replaced too, so the view and the base used by later edits stay in
        // step.
        editor.filteredBitmap = editor.mirrorBitmap(editor.filteredBitmap);
        editor.filterView.setFilteredBitmap(editor.filteredBitmap);
    }
}
