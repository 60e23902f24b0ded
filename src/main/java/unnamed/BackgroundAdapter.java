/*
 * Background thumbnails from AssetImageAdapter whose taps pass the tapped position straight to the
 * editor's onBackgroundSelected, the callback the nested interface also declares.
 */
package unnamed;

import java.util.ArrayList;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class BackgroundAdapter extends AssetImageAdapter {
    public interface BackgroundItemListener {
        void onBackgroundSelected(int index);
    }

    public BackgroundAdapter(Aug_Activity_ImageEditor editor, ArrayList<ImageItem> items) {
        super(editor, items);
    }

    @Override
    public void onItemClick(int index) {
        editor.onBackgroundSelected(index);
    }
}
