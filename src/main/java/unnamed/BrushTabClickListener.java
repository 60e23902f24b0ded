/*
 * Base for the four tab buttons of the brush panel; each subclass calls showTab with its own
 * index.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Utils.Aug_HorizontalListView;

// The brush panel's tabs (0 style, 1 colour, 2 size, 3 eraser): show one row, highlight its label.
public abstract class BrushTabClickListener implements View.OnClickListener {
    public Aug_Activity_ImageEditor editor;

    public BrushTabClickListener(Aug_Activity_ImageEditor editor) {
        this.editor = editor;
    }

    /**
     * Rows and labels are matched by array index, so both arrays must keep the tab order; a tab
     * outside 0..3 hides every row.
     */
    public void showTab(int tab) {
        Aug_HorizontalListView[] rows = {editor.stylePanelList, editor.colorPanelList, editor.sizePanelList, editor.eraserPanelList};
        TextView[] labels = {editor.styleLabel, editor.colorLabel, editor.sizeLabel, editor.eraserLabel};
        for (int i = 0; i < rows.length; i++) {
            rows[i].setVisibility(i == tab ? View.VISIBLE : View.GONE);
            labels[i].setTextColor(i == tab ? editor.getResources().getColor(R.color.colorAccent) : Color.WHITE);
        }
        // Any other tab turns erasing off; DrawView reads the flag only when a stroke starts.
        editor.drawView.erasing = tab == 3;
    }
}
