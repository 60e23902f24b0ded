/*
 * Sticker list adapter built on AssetImageAdapter; a tap on an item only forwards its index to the
 * editor's onStickerSelected.
 */
package unnamed;

import java.util.ArrayList;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class StickerAdapter extends AssetImageAdapter {
    public interface StickerItemListener {
        void onStickerSelected(int index);
    }

    public StickerAdapter(Aug_Activity_ImageEditor editor, ArrayList<ImageItem> items) {
        super(editor, items);
    }

    @Override
    public void onItemClick(int index) {
        editor.onStickerSelected(index);
    }
}
