/*
 * Sticker toolbar button that reuses BackgroundClickListener's openPanel for the sticker panel,
 * then asks EditorPanels to show the sticker list.
 */
package unnamed;

import android.view.View;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class StickerClickListener extends BackgroundClickListener {
    public StickerClickListener(Aug_Activity_ImageEditor editor) {
        super(editor);
    }

    @Override
    public void onClick(View view) {
        openPanel(editor.stickerPanel);
        EditorPanels.showPanel(editor, editor.stickerList);
    }
}
