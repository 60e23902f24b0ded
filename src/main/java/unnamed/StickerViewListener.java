/*
 * Receives the sticker view's add and drag-finished callbacks for the editor; both only log, and
 * the second includes the sticker's current center.
 */
package unnamed;

import android.util.Log;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_CreateSticker.Aug_Custom_StickerView;

public class StickerViewListener implements Aug_Custom_StickerView.OnStickerOperationListener {
    public Aug_Activity_ImageEditor editor;

    public StickerViewListener(Aug_Activity_ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onStickerAdded(Sticker sticker) {
        Log.d("StickerView", "sticker added");
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {
        // getCenter maps the sticker's center through its matrix, so the logged point is in view
        // coordinates after the drag.
        Log.d("StickerView", "sticker moved to " + sticker.getCenter());
    }
}
